// Stand-in for the pinyin sort library's unit of a parsed name (pinyin.sort.util, served by no
// registry here): one Chinese character with its pinyin readings, or a run of other characters
// kept as they are.
package pinyin.sort.util;

import java.util.ArrayList;
import java.util.List;

public class PinyinUnit {

    /** The character or run of characters of the name. */
    String original;
    /** Toneless pinyin readings, most common first; empty when the unit is not Chinese. */
    List<String> pinyin = new ArrayList<>();
}
