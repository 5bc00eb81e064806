package fun.arts.ten.millions.util;

import java.util.Locale;

/**
 * Суммы с разбивкой на тройки цифр через пробел: 10000000 -> "10 000 000".
 */
public class NumberFormatter {

	public static String format(int value) {
		return format((long) value);
	}

	public static String format(long value) {
		return String.format(Locale.US, "%,d", value).replace(',', ' ');
	}

	/** withPlus ставит перед суммой "+". */
	public static String formatMoney(int amount, boolean withPlus) {
		return (withPlus ? "+" : "") + format(amount);
	}

	/** Число разбивается на тройки, любой другой текст возвращается как есть. */
	public static String formatAmount(String value) {
		return value.matches("-?\\d{1,18}") ? format(Long.parseLong(value)) : value;
	}
}
