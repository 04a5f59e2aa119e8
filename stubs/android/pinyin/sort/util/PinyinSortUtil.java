// Stand-in for the pinyin sort library's pinyin.sort.util.PinyinSortUtil (served by no registry
// here): parses a name into PinyinUnits with pinyin4j and makes the key that names are sorted by.
package pinyin.sort.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PinyinSortUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Fills pinyinUnit with the units of the name: "张三 Li" gives 张 [zhang], 三 [san], " Li". */
    public static void parsePinyinUnit(String name, List<PinyinUnit> pinyinUnit) {
        if (name == null || pinyinUnit == null) {
            return;
        }
        pinyinUnit.clear();
        PinyinUnit other = null;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            Set<String> readings = readings(c);
            if (readings.isEmpty()) {
                if (other == null) {
                    other = new PinyinUnit();
                    other.original = "";
                    pinyinUnit.add(other);
                }
                other.original += c;
            } else {
                other = null;
                PinyinUnit unit = new PinyinUnit();
                unit.original = String.valueOf(c);
                unit.pinyin.addAll(readings);
                pinyinUnit.add(unit);
            }
        }
    }

    /**
     * The first reading of each Chinese character followed by the character, and the other runs as
     * they are, joined by spaces: 张三 gives "zhang 张 san 三". Names sort by sound first, then by
     * character.
     */
    public static String getSortKey(List<PinyinUnit> pinyinUnit) {
        StringBuilder key = new StringBuilder();
        for (PinyinUnit unit : pinyinUnit) {
            if (key.length() > 0) {
                key.append(' ');
            }
            if (!unit.pinyin.isEmpty()) {
                key.append(unit.pinyin.get(0)).append(' ');
            }
            key.append(unit.original);
        }
        return key.toString();
    }

    private static Set<String> readings(char c) {
        Set<String> readings = new LinkedHashSet<>();
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all != null) {
                for (String reading : all) {
                    readings.add(reading);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        return readings;
    }
}
