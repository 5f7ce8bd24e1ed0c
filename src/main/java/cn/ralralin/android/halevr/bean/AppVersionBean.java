/*
 * Data holder for the latest released package. It holds one nested version object that carries the
 * current version code, the minimum version code and a download link, all set and read through
 * bean accessors.
 */
package cn.ralralin.android.halevr.bean;

/**
 * 服务器上最新的安装包版本。
 */
public class AppVersionBean {

    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public static class VersionBean {

        private int version_code;
        /**
         * Stored separately from version_code. The two are independent fields, and nothing here
         * checks their order.
         */
        private int min_version_code;
        private String download_link;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public int getMin_version_code() {
            return min_version_code;
        }

        public void setMin_version_code(int min_version_code) {
            this.min_version_code = min_version_code;
        }

        public String getDownload_link() {
            return download_link;
        }

        public void setDownload_link(String download_link) {
            this.download_link = download_link;
        }
    }
}
