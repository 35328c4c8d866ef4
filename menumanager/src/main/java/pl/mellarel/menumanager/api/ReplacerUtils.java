/*
 * Declares helpers that apply a Replacer to text or lists, join replacers and supply a colour
 * replacer.
 */
package pl.mellarel.menumanager.api;

import java.util.List;

public interface ReplacerUtils {
    String replace(String text, Replacer replacer);

    List<String> replaceList(List<String> strs, Replacer replacer);

    Replacer connect(Replacer... replacers);

    Replacer colorReplacer();

}
