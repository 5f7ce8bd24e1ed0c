/*
 * Adds an input filter that strips code points in the listed ranges from every insertion, and
 * shows a toast whenever it removes any.
 */
package cn.ralralin.android.halevr.ui.widgit;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.ralralin.android.halevr.utils.ToastUtils;

import java.util.Arrays;

/**
 * 不能输入表情的输入框：输入（含粘贴）中的表情字符被去掉并提示。布局里的maxLength等过滤器照常生效。
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The superclass has already built filters such as maxLength from the layout. The new one
        // is appended after them, so it works on their output.
        InputFilter[] old = getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                // Walks the input one code point at a time. The builder is created only at the
                // first removed code point, seeded with the kept text before it, so input with
                // nothing to remove returns null and is accepted unchanged.
                int i = start;
                while (i < end) {
                    int cp = Character.codePointAt(source, i);
                    // Capping the step at end keeps a surrogate pair cut by the range end from
                    // stepping past it.
                    int n = Math.min(Character.charCount(cp), end - i);
                    if (isEmoji(cp)) {
                        if (sb == null) {
                            sb = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (sb != null) {
                        // For example, with a, U+1F600, b: a is kept without copying, U+1F600
                        // seeds the builder with a, and then b is appended, giving ab.
                        sb.append(source, i, i + n);
                    }
                    i += n;
                }
                if (sb == null) {
                    return null;
                }
                ToastUtils.showToast(getContext(), "不支持输入表情");
                return sb;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // 表情、符号和图形
                || (cp >= 0x2300 && cp <= 0x23FF)  // 杂项技术符号
                || (cp >= 0x2600 && cp <= 0x27BF)  // 杂项符号、装饰符号
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)  // 变体选择符
                || cp == 0x200D;                   // 零宽连接符
    }
}
