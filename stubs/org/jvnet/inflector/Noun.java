package org.jvnet.inflector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the java.net inflector (not served by any registry): English plurals of nouns.
 * Only the last word of a compound such as "clazz_work" changes ("clazz_works"); irregular and
 * uncountable nouns are looked up first, then the regular suffix rules apply.
 */
public class Noun {

    private static final Map<String, String> IRREGULAR = new HashMap<>();
    private static final Set<String> UNCOUNTABLE = new HashSet<>();
    private static final String[][] RULES = {
            // suffix pattern, replacement; the first match wins
            {"(quiz)$", "$1zes"},
            {"(matr|vert|ind)(ix|ex)$", "$1ices"},
            {"(alias|status|bus|campus)$", "$1es"},
            {"(octop|vir|radi|cact|fung|stimul)us$", "$1i"},
            {"(ax|cris|test|analys|bas|diagnos|parenthes|synops|thes)is$", "$1es"},
            {"(x|ch|ss|sh|zz)$", "$1es"},
            {"([^z])z$", "$1zes"},
            // a word already ending in a single s is taken as plural
            {"s$", "s"},
            {"([^aeiouy]|qu)y$", "$1ies"},
            {"(?:([^f])fe|([lr])f)$", "$1$2ves"},
            {"(hive)$", "$1s"},
            {"([ti])um$", "$1a"},
            {"(buffal|tomat|potat|her|ech)o$", "$1oes"},
            {"$", "s"},
    };

    static {
        String[] irregular = {
                "person", "people", "man", "men", "woman", "women", "child", "children",
                "foot", "feet", "tooth", "teeth", "goose", "geese", "mouse", "mice",
                "ox", "oxen", "leaf", "leaves", "knife", "knives", "life", "lives",
                "wife", "wives", "half", "halves", "self", "selves", "move", "moves",
        };
        for (int i = 0; i < irregular.length; i += 2) {
            IRREGULAR.put(irregular[i], irregular[i + 1]);
        }
        String[] uncountable = {
                "equipment", "information", "rice", "money", "species", "series", "fish",
                "sheep", "deer", "news", "police",
        };
        for (String word : uncountable) {
            UNCOUNTABLE.add(word);
        }
    }

    public static String pluralOf(String word) {
        if (word == null || word.isEmpty()) {
            return word;
        }
        int start = lastWordStart(word);
        String head = word.substring(0, start);
        String last = word.substring(start);
        String lower = last.toLowerCase(Locale.ENGLISH);
        if (UNCOUNTABLE.contains(lower)) {
            return word;
        }
        String irregular = IRREGULAR.get(lower);
        if (irregular != null) {
            return head + matchCase(last, irregular);
        }
        for (String[] rule : RULES) {
            Matcher matcher = Pattern.compile(rule[0], Pattern.CASE_INSENSITIVE).matcher(last);
            if (matcher.find()) {
                return head + matcher.replaceFirst(rule[1]);
            }
        }
        return word;
    }

    /**
     * Where the last word starts: after the last '_', '-' or space, or at the last capital of a
     * CamelCase word.
     */
    private static int lastWordStart(String word) {
        for (int i = word.length() - 1; i > 0; i--) {
            char c = word.charAt(i);
            if (c == '_' || c == '-' || c == ' ') {
                return i + 1;
            }
            if (Character.isUpperCase(c) && Character.isLowerCase(word.charAt(i - 1))) {
                return i;
            }
        }
        return 0;
    }

    private static String matchCase(String original, String plural) {
        if (Character.isUpperCase(original.charAt(0))) {
            return Character.toUpperCase(plural.charAt(0)) + plural.substring(1);
        }
        return plural;
    }
}
