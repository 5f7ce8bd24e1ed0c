/*
 * Maps a projection mode number to the strategy the VR library renders with. Only the one custom
 * constant yields a vertical multi-fisheye projection; any other mode gets null.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;

/**
 *<p/>
 * new MDVRLibrary.Builder以后，
 * 可以setProjectionFactory(IMDProjectionFactory)，通过实现这个接口，
 * 去得到自己想要的AbsProjectionStrategy ，AbsProjectionStrategy是渲染瞄点的规则方法。
 * vrlib可以通过他的继承类扩展一定的渲染规则功能。
 *<p/>
 */
public class CustomProjectionFactory implements IMDProjectionFactory {
    /**
     * Mode number passed to the library to select the branch in createStrategy.
     */
    public static final int CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL = 9611;

    @Override
    public AbsProjectionStrategy createStrategy(int mode) {
        AbsProjectionStrategy strategy = null;
        // Any mode without a case falls through and returns null.
        switch (mode) {
            case CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL:
                strategy = new MultiFishEyeProjection(0.745f, MDDirection.VERTICAL);
                break;
        }
        return strategy;
    }
}
