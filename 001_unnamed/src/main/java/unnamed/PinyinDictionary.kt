package unnamed

import java.util.Properties

/**
 * The character-to-pinyin table that ships in the pinyin4j jar (pinyindb/unicode_to_hanyu_pinyin.txt): the
 * uppercase hex code of a character to its readings with tone numbers, e.g. "4E2D" to "(zhong1,zhong4)".
 */
class PinyinDictionary private constructor() {
    class Record(val pinyin: String)

    class UnicodeTable(val pinyinMap: Map<String, Record>)

    /** Read on first use. */
    val unicodeTable: UnicodeTable by lazy {
        val table = Properties()
        PinyinDictionary::class.java.classLoader?.getResourceAsStream("pinyindb/unicode_to_hanyu_pinyin.txt")
            ?.use { table.load(it) }
        UnicodeTable(table.stringPropertyNames().associateWith { Record(table.getProperty(it)) })
    }

    object Holder {
        val instance = PinyinDictionary()
    }
}
