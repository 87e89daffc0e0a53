/*
 * Rewrites JSON in one pass over its characters, tracking the nesting level and whether it is
 * inside a string literal. Outside strings it starts a new indented line after each opener and
 * comma and before each closer, writes ": " for each colon and drops plain spaces. An empty object
 * or array stays as "{}" or "[]".
 */
package com.drarenix.wys.utils;

/**
 * Indents one-line JSON for the HTTP log. Text inside strings is left as it is.
 */
public class JsonUtil {

    private static final String INDENT = "    ";

    public static String formatJson(String json) {
        StringBuilder sb = new StringBuilder();
        // Current depth. Each level adds one INDENT of four spaces.
        int level = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                sb.append(c);
                // A character right after a backslash, such as the quote in \", is copied but
                // cannot end the string.
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                case '{':
                case '[':
                    sb.append(c);
                    // When the next real character closes the bracket, the pair stays on one line
                    // and the level does not rise.
                    char next = nextNonSpace(json, i + 1);
                    if (next == '}' || next == ']') {
                        break;
                    }
                    level++;
                    newLine(sb, level);
                    break;
                case '}':
                case ']':
                    // An opener right before this closer means the pair was empty and the level
                    // was never raised, so it is not lowered either. For example, {"a":[]} keeps
                    // its levels balanced at 1 and back to 0.
                    char prev = lastNonSpace(sb);
                    if (prev != '{' && prev != '[') {
                        level--;
                        newLine(sb, level);
                    }
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c);
                    newLine(sb, level);
                    break;
                case ':':
                    sb.append(": ");
                    break;
                // Only plain spaces are dropped. Tabs and newlines outside strings fall to the
                // default case and are copied as they are.
                case ' ':
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    private static void newLine(StringBuilder sb, int level) {
        sb.append('\n');
        for (int i = 0; i < level; i++) {
            sb.append(INDENT);
        }
    }

    private static char nextNonSpace(String s, int from) {
        for (int i = from; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return s.charAt(i);
            }
        }
        // Returns 0 at the end of input, which matches no bracket.
        return 0;
    }

    private static char lastNonSpace(StringBuilder sb) {
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (!Character.isWhitespace(sb.charAt(i))) {
                return sb.charAt(i);
            }
        }
        return 0;
    }
}
