package com.tordeno.utilsmodule.markwon.icon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ff.u_2;
import ff.z_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签格式:
 *
 * <pre>
 * &#64;ic-name-color-size&#64;
 * </pre>
 *
 */
public class IconDelimiterProcessor implements if_.a_2 {

    /**
     * Three parts after "ic-", separated by '-'. \w takes ASCII letters, digits and '_' but not
     * '-', so ic-star-red-16 matches and ic-my-star-red-16 does not.
     */
    public static final Pattern pattern = Pattern.compile("ic-(\\w+)-(\\w+)-(\\d+)");

    @NonNull
    public static IconDelimiterProcessor create() {
        return new IconDelimiterProcessor();
    }

    /**
     * Closes every icon tag with '@' so that the delimiter processor can pick it up
     */
    @NonNull
    public static String escape(@NonNull String markdown) {
        final StringBuilder builder = new StringBuilder(markdown);
        escapeIcons(builder);
        return builder.toString();
    }

    public static void escapeIcons(@NonNull StringBuilder builder) {
        // find first '@ic-'
        // find where the tag name ends (or builderLength, if not found)
        // close it with '@' if it is an icon tag
        int i = builder.indexOf("@ic-");
        // Example: "a @ic-star-red-16 b" becomes "a @ic-star-red-16@ b", while "@ic-star" fails
        // the pattern and is left as is.
        while (i > -1) {

            // nameStart skips the four chars of "@ic-". The pattern is checked from i + 1, so it
            // still sees the "ic-" prefix.
            final int nameStart = i + 4;
            final int nameEnd = findIconNameEnd(nameStart, builder);
            if (isIconName(builder.subSequence(i + 1, nameEnd))) {
                builder.insert(nameEnd, '@');
            }

            // The scan resumes at nameEnd, so text already checked is not searched again.
            i = builder.indexOf("@ic-", nameEnd);
        }
    }

    public static int findIconNameEnd(int from, @NonNull StringBuilder builder) {
        // following after '@ic-'
        int iconNameEnd = -1;

        // Non-ASCII letters pass this scan but fail \w in the pattern, so such a tag stays
        // unclosed.
        for (int i = from; i < builder.length(); i++) {
            final char p = builder.charAt(i);

            // do not escape iconName itself if anything unexpected is in place
            if (!Character.isWhitespace(p)
                    && (Character.isLetterOrDigit(p) || p == '-' || p == '_')
            ) {
                continue;
            }

            iconNameEnd = i;
            break;
        }

        // the name runs to the end of the text
        return iconNameEnd == -1 ? builder.length() : iconNameEnd;
    }

    public static boolean isIconName(@NonNull CharSequence content) {
        return pattern.matcher(content).matches();
    }

    @Override
    public char e() {
        return '@';
    }

    @Override
    public char c() {
        return '@';
    }

    @Override
    public int d() {
        return 1;
    }

    @Override
    public void a(z_2 opener, z_2 closer, int delimiterUse) {

        final u_2 n = new IconBlockNode();

        // check content if it matches icon pattern
        boolean icon = false;

        // check the single node between opener and closer
        u_2 node = opener.e();
        if (node instanceof z_2) {
            if (node.e() == closer) {
                final String content = ((z_2) node).m();
                if (!TextUtils.isEmpty(content)) {
                    final Matcher matcher = pattern.matcher(content);
                    // Groups 1 to 3 become name, color and size, for example star, red and 16.
                    if (matcher.matches()) {
                        icon = true;
                        n.b(new IconNode(matcher.group(1), matcher.group(2), matcher.group(3)));
                        node.l();
                    }
                }
            }
        }

        // Not an icon: the original content is kept between two "@" z_2 nodes, so the delimiters
        // stay in the result.
        if (!icon) {
            n.b(new z_2("@"));
            // copy whatever is between opener and closer nodes
            u_2 tmp = opener.e();
            while (tmp != null && tmp != closer) {
                // next will be assigned prior to unlinking
                final u_2 next = tmp.e();
                n.b(tmp);
                tmp = next;
            }
            n.b(new z_2("@"));
        }

        opener.i(n);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int b(if_.b_2 opener, if_.b_2 closer) {
        return opener.length() >= 1 && closer.length() >= 1
                ? 1
                : 0;
    }
}
