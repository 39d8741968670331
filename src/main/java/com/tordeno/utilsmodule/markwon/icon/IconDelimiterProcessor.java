package com.tordeno.utilsmodule.markwon.icon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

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
public class IconDelimiterProcessor implements DelimiterProcessor {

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
            // A tag already closed with '@' is left as it is.
            if (isIconName(builder.subSequence(i + 1, nameEnd))
                    && (nameEnd == builder.length() || builder.charAt(nameEnd) != '@')) {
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
    public char getOpeningCharacter() {
        return '@';
    }

    @Override
    public char getClosingCharacter() {
        return '@';
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    @Override
    public void process(Text opener, Text closer, int delimiterUse) {

        final Node n = new IconBlockNode();

        // check content if it matches icon pattern
        boolean icon = false;

        // check the single node between opener and closer
        Node node = opener.getNext();
        if (node instanceof Text) {
            if (node.getNext() == closer) {
                final String content = ((Text) node).getLiteral();
                if (!TextUtils.isEmpty(content)) {
                    final Matcher matcher = pattern.matcher(content);
                    // Groups 1 to 3 become name, color and size, for example star, red and 16.
                    if (matcher.matches()) {
                        icon = true;
                        n.appendChild(new IconNode(matcher.group(1), matcher.group(2), matcher.group(3)));
                        node.unlink();
                    }
                }
            }
        }

        // Not an icon: the original content is kept between two "@" Text nodes, so the delimiters
        // stay in the result.
        if (!icon) {
            n.appendChild(new Text("@"));
            // copy whatever is between opener and closer nodes
            Node tmp = opener.getNext();
            while (tmp != null && tmp != closer) {
                // next will be assigned prior to unlinking
                final Node next = tmp.getNext();
                n.appendChild(tmp);
                tmp = next;
            }
            n.appendChild(new Text("@"));
        }

        opener.insertAfter(n);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        return opener.length() >= 1 && closer.length() >= 1
                ? 1
                : 0;
    }
}
