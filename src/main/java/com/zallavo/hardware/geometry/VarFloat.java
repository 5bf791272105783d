/*
 * Holds a linear expression of the form constant plus a sum of factor times variable, and converts
 * it to and from text, a compact byte stream and a value. Text goes through set(CharSequence),
 * which sums repeated terms and maps alias names onto the fixed names in VAR_NAMES. read and write
 * share a format: positional factor bytes, then an optional block of named custom variables, then
 * the constant, with the low two bits of each byte telling the kinds apart. get evaluates the
 * expression against a HardwareVariables instance, and toString prints it back as text.
 */
package com.zallavo.hardware.geometry;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

/**
 * A variable floating point number is a number defined in terms of other variables such as coordinates or fractions.
 * So for example 4*dx + 2*t2 -5.5 is a valid definition for a VarFloat number.
 */
public final class VarFloat
{
	/**
	 * Groups: 1 unary minus, 2 bare identifier, 3 whole number, 4 numerator or integer part, 5
	 * dot, 6 slash, 7 denominator or fraction digits, 8 identifier after a number (the "*" is
	 * optional), 9 operator before the next term.
	 */
	private static final Pattern EXPRESSION_MATCHER = Pattern.compile(
		"(-)?"
			+ "(?:([a-z_]\\w*)|((\\d+)(?:(?:(\\.)|(/))(\\d+))?)(?:\\*?([a-z_]\\w*))?)"
			+ "([+-])?");

	/**
	 * These indices are also stream positions: write emits standard factors in this order and read
	 * assigns them back by position, so renumbering changes the byte format.
	 */
	public static final int T0 = 0;
	public static final int T1 = 1;
	public static final int DX = 2;
	public static final int T2 = 3;
	public static final int T3 = 4;
	public static final int DY = 5;
	public static final int T4 = 6;
	public static final int T5 = 7;
	public static final int DZ = 8;
	public static final int A1 = 9;
	public static final int B1 = 10;
	public static final int A2 = 11;
	public static final int B2 = 12;

	/**
	 * Holds the canonical spelling per index; aliases accepted by getVarIndex are stored under
	 * these names.
	 */
	static final String[] VAR_NAMES = new String[13];

	static
	{
		VAR_NAMES[T0] = "t0";
		VAR_NAMES[T1] = "t1";
		VAR_NAMES[DX] = "dx";
		VAR_NAMES[T2] = "t2";
		VAR_NAMES[T3] = "t3";
		VAR_NAMES[DY] = "dy";
		VAR_NAMES[T4] = "t4";
		VAR_NAMES[T5] = "t5";
		VAR_NAMES[DZ] = "dz";
		VAR_NAMES[A1] = "a1";
		VAR_NAMES[B1] = "b1";
		VAR_NAMES[A2] = "a2";
		VAR_NAMES[B2] = "b2";
	}

	/**
	 * The index into this table is what a factor byte stores, so the order is part of the stream
	 * format; 0 stands for zero and 1 for a unit factor.
	 */
	static final double[] FRACTIONS;
	static final String[] FRACTION_STRINGS;

	static
	{
		FRACTIONS = new double[15];
		FRACTIONS[0] = 0;
		FRACTIONS[1] = 1;
		FRACTIONS[2] = 1. / 2.;
		FRACTIONS[3] = 1. / 3.;
		FRACTIONS[4] = 2. / 3.;
		FRACTIONS[5] = 1. / 4.;
		FRACTIONS[6] = 3. / 4.;
		FRACTIONS[7] = 1. / 5.;
		FRACTIONS[8] = 2. / 5.;
		FRACTIONS[9] = 3. / 5.;
		FRACTIONS[10] = 4. / 5.;
		FRACTIONS[11] = 1. / 8.;
		FRACTIONS[12] = 3. / 8.;
		FRACTIONS[13] = 5. / 8.;
		FRACTIONS[14] = 7. / 8.;

		// Parallel to FRACTIONS; the empty string for index 1 makes a unit factor print as a bare
		// name, for example "dx".
		FRACTION_STRINGS = new String[15];
		FRACTION_STRINGS[0] = null;
		FRACTION_STRINGS[1] = "";
		FRACTION_STRINGS[2] = "1/2";
		FRACTION_STRINGS[3] = "1/3";
		FRACTION_STRINGS[4] = "2/3";
		FRACTION_STRINGS[5] = "1/4";
		FRACTION_STRINGS[6] = "3/4";
		FRACTION_STRINGS[7] = "1/5";
		FRACTION_STRINGS[8] = "2/5";
		FRACTION_STRINGS[9] = "3/5";
		FRACTION_STRINGS[10] = "4/5";
		FRACTION_STRINGS[11] = "1/8";
		FRACTION_STRINGS[12] = "3/8";
		FRACTION_STRINGS[13] = "5/8";
		FRACTION_STRINGS[14] = "7/8";
	}

	/**
	 * One past the last table index, so it fits the same four bits and marks a factor that is
	 * followed by a raw 8-byte double.
	 */
	static final int NOT_A_FRACTION = 15;
	/**
	 * Its low two bits are 3, so read's loop treats it like a factor byte, but no real factor byte
	 * reaches it: the largest is (30 << 2) | 3 = 123.
	 */
	static final int START_OF_CUSTOM_VARIABLES = 255; // cannot be either T# or A#, B#, so safe

	private double _constant = 0.0;
	/**
	 * Null and empty both mean no variable terms; entries hold only non-zero factors, except where
	 * the map constructor copies values unchecked.
	 */
	private @Nullable Map<String,Double> _factors = null;

	public VarFloat()
	{
	}

	public VarFloat(double constant)
	{
		set(constant);
	}

	/**
	 * Array position i becomes the factor of getVarName(i), and zero or NaN entries are skipped.
	 */
	@TestOnly VarFloat(double constant, double[] fractions)
	{
		_constant = constant;
		Map<String, Double> factorMap = new HashMap<>();
		for (int i = 0, n = fractions.length; i < n; ++i)
		{
			double value = fractions[i];
			if (isNonZeroNumber(value))
				factorMap.put(getVarName(i), value);
		}
		_factors = factorMap;
	}

	@TestOnly VarFloat(double constant, Map<String, Double> factors)
	{
		_constant = constant;
		_factors = new HashMap<>(factors);
	}

	public VarFloat(CharSequence text)
	{
		set(text);
	}

	public VarFloat(VarFloat original)
	{
		set(original);
	}

	public boolean isConstant() { return _factors == null || _factors.isEmpty(); }

	/**
	 * Returns -1 for null or any name outside the list; write treats such names as custom
	 * variables.
	 */
	static int getVarIndex(@Nullable String name)
	{
		if (name == null)
			return -1;
		return switch (name)
		{
			case "t0", "p0_t" -> T0;
			case "t1", "p1_t" -> T1;
			case "t2", "p2_t" -> T2;
			case "t3", "p3_t" -> T3;
			case "t4", "p4_t" -> T4;
			case "t5", "p5_t" -> T5;
			case "dx", "p0_dist_p1" -> DX;
			case "dy", "p2_dist_p3" -> DY;
			case "dz", "p4_dist_p5" -> DZ;
			case "a1" -> A1;
			case "b1" -> B1;
			case "a2" -> A2;
			case "b2" -> B2;
			default -> -1;
		};
	}

	public static @Nullable String getVarName(int varIndex)
	{
		return varIndex >= 0 && varIndex < VAR_NAMES.length ? VAR_NAMES[varIndex] : null;
	}

	@Override public int hashCode()
	{
		// Null factors hash to 0, and so does an empty HashMap, which keeps this consistent with
		// equals treating the two alike.
		return Double.hashCode(_constant) ^ Objects.hashCode(_factors);
	}

	@Override public boolean equals(Object obj)
	{
		boolean result = false;

		if (obj == this)
			result = true;
		else if (obj instanceof VarFloat other && _constant == other._constant)
		{
			// Null is compared as an empty map, so new VarFloat(2) equals a parsed "2" even though
			// parsing may leave an empty map.
			Map<String,Double> fractions1 = _factors == null ? Collections.emptyMap() : _factors;
			Map<String,Double> fractions2 = other._factors == null ? Collections.emptyMap() : other._factors;
			result = fractions1.equals(fractions2);
		}

		return result;
	}

	/**
	 * Adds factor times value for each entry and skips variables whose value is zero or NaN. For
	 * example, "4dx+2t2-5.5" with dx = 1 and t2 = 0.5 gives 4 + 1 - 5.5 = -0.5.
	 */
	public double get(@Nullable HardwareVariables variables)
	{
		double result = _constant;
		Map<String,Double> factors = _factors;
		if (factors != null && variables != null)
		{
			for (Map.Entry<String,Double> factor : factors.entrySet())
			{
				String name = factor.getKey();
				double variable = variables.getNumber(name);
				if (isNonZeroNumber(variable))
					result += factor.getValue() * variable;
			}
		}

		return result;
	}

	public VarFloat set(float constant)
	{
		set((double)constant);

		return this;
	}

	public VarFloat set(double constant)
	{
		_constant = constant;
		_factors = null;

		return this;
	}

	/**
	 * Strips whitespace and then consumes one term per match. For example, "4*dx + 2*t2 -5.5"
	 * gives dx = 4 and t2 = 2 (with "-" pending), then the constant -5.5. Empty text yields 0 with
	 * no factors, and the fields change only after the whole text parses.
	 */
	public VarFloat set(CharSequence text)
	{
		double constant = 0.0;
		Map<String,Double> factors = null;

		StringBuilder buf = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);
			if (!Character.isWhitespace(c))
				buf.append(c);
		}
		var matcher = EXPRESSION_MATCHER.matcher(buf);
		boolean minus = false;
		for (int i = 0; i < buf.length(); )
		{
			// find may skip ahead, so the start check keeps the terms contiguous; any gap causes
			// an exception.
			boolean found = matcher.find(i) && matcher.start() == i;
			if (!found) throw new IllegalArgumentException("Failed to parse expression: " + buf);
			i = matcher.end();
			String unaryMinus = matcher.group(1);
			String identifier1 = matcher.group(2);
			String identifier2 = matcher.group(8);
			String binaryOperator = matcher.group(9);

			// XOR with the pending binary minus, so "a--b" parses as a + b.
			minus ^= (unaryMinus != null);

			double value;
			if (identifier1 != null)
				value = 1.;
			else
			{
				String number = matcher.group(3);
				String numerator = matcher.group(4);
				boolean dot = (matcher.group(5) != null);
				boolean slash = (matcher.group(6) != null);
				String denominator = matcher.group(7);

				if (number == null)
					throw new AssertionError();

				// A dotted number is parsed as a decimal, while "3/4" becomes 0.75 after a check
				// for a zero denominator.
				if (dot)
					value = Double.parseDouble(number);
				else if (slash)
				{
					int num1 = Integer.parseInt(numerator);
					int num2 = Integer.parseInt(denominator);
					if (num2 == 0)
						throw new IllegalArgumentException(
							"Divide by zero in '" + buf.substring(matcher.start(3), matcher.end(3)) +
								"'");
					value = (double)num1 / num2;
				}
				else
					value = Integer.parseInt(number);
			}

			String identifier = (identifier1 == null) ? identifier2 : identifier1;

			double signedValue = (minus) ? -value : value;
			if (identifier == null)
				constant += signedValue;
			else
			{
				if (factors == null)
					factors = new HashMap<>();
				int varIndex = getVarIndex(identifier);
				String normalizedVarName = (varIndex == -1) ? identifier : getVarName(varIndex);
				// Returning null from compute removes the entry, so "dx-dx" leaves no dx factor.
				factors.compute(normalizedVarName, (key, existing) ->
				{
					double newValue = (existing == null) ? signedValue : (existing + signedValue);
					return isNonZeroNumber(newValue) ? newValue : null;
				});
			}

			// Only this operator carries over to the next term; the unary minus applies to its own
			// term alone.
			minus = "-".equals(binaryOperator);
		}

		_constant = constant;
		_factors = factors;

		return this;
	}

	public VarFloat set(VarFloat other)
	{
		_constant = other._constant;
		// Copied, so later changes such as negate on either object do not affect the other.
		_factors = (other._factors != null) ? new HashMap<>(other._factors) : null;

		return this;
	}

	public VarFloat add(double operand)
	{
		_constant += operand;

		return this;
	}

	public VarFloat subtract(double operand)
	{
		_constant -= operand;

		return this;
	}

	/**
	 * Flips the constant and every factor in place; add and subtract only touch the constant.
	 */
	public VarFloat negate()
	{
		_constant = -_constant;
		if (_factors != null)
			_factors.replaceAll((key,value) -> -value);

		return this;
	}

	/**
	 * Reads factor bytes until one has low bits other than 3; that byte then starts the constant.
	 * The previous state is replaced only after the loop ends.
	 */
	public void read(InputStream is) throws IOException
	{
		DataInputStream in = (is instanceof DataInputStream)
			? (DataInputStream)is
			: new DataInputStream(is);
		int first;
		int varIndex = 0;
		Map<String, Double> factors = null;
		for (; ; )
		{
			first = in.readByte();
			int varType = first & 3;
			if (varType != 3)
				break;
			if (factors == null)
				factors = new HashMap<>();
			if ((first & 255) == START_OF_CUSTOM_VARIABLES)
				readCustomVariables(in, factors);
			else
			{
				double factor = readFactor(in, first);
				if (isNonZeroNumber(factor))
					factors.put(getVarName(varIndex), factor);
				// Advances even for a zero factor, which is how write's placeholder bytes keep
				// later factors in position.
				++varIndex;
			}
		}
		_factors = factors;
		// The byte that ended the loop is the first byte of the constant.
		_constant = readFixedPoint(in, first);
	}

	private void readCustomVariables(DataInputStream in, Map<String, Double> factors)
		throws IOException
	{
		int count = in.readUnsignedByte();
		for (int i = 0; i < count; ++i)
			readCustomVariable(in, factors);
	}

	private void writeCustomVariables(
		DataOutputStream os, List<Map.Entry<String, Double>> customVariables)
		throws IOException
	{
		os.write(START_OF_CUSTOM_VARIABLES);
		os.write(customVariables.size());
		for (Map.Entry<String,Double> customVariable : customVariables)
			writeCustomVariable(os, customVariable);
	}

	private void readCustomVariable(DataInputStream in, Map<String, Double> factors)
		throws IOException
	{
		String name = in.readUTF();
		// read() gives the factor byte as an unsigned value, while the main loop uses the signed
		// readByte; the masks in readFractionIndex cope with both.
		double factor = readFactor(in, in.read());
		if (isNonZeroNumber(factor))
			factors.put(name, factor);
	}

	private void writeCustomVariable(DataOutputStream os, Map.Entry<String,Double> customVariable)
		throws IOException
	{
		os.writeUTF(customVariable.getKey());
		writeFactor(os, customVariable.getValue());
	}

	/**
	 * Custom names are sorted so that the same expression always produces the same bytes; the
	 * count is written as a single byte.
	 */
	public void write(OutputStream os) throws IOException
	{
		double constant = _constant;
		if (_factors != null)
		{
			List<Map.Entry<String,Double>> customVariables = _factors
				.entrySet()
				.stream()
				.filter(entry -> getVarIndex(entry.getKey()) == -1)
				.sorted(Map.Entry.comparingByKey())
				.collect(Collectors.toList());
			int maxCustomVariables = START_OF_CUSTOM_VARIABLES;
			if (customVariables.size() > maxCustomVariables)
			{
				throw new IOException(
					"Can't write more than " + maxCustomVariables + " custom variables");
			}

			DataOutputStream dos =
				(os instanceof DataOutputStream) ? (DataOutputStream)os : new DataOutputStream(os);

			// Writes every position up to the last standard name present, filling gaps with zero
			// (byte 3).
			int nrFractions = getNonZeroFractionCount();
			for (int variableIndex = 0; variableIndex < nrFractions; ++variableIndex)
			{
				double factor = _factors.getOrDefault(getVarName(variableIndex), 0.);
				writeFactor(dos, factor);
			}
			if (!customVariables.isEmpty())
				writeCustomVariables(dos, customVariables);
		}
		// The constant goes straight to os after bytes written through dos; DataOutputStream does
		// not buffer, so the order holds.
		if (!writeFixedPoint(os, constant))
			throw new IOException("error writing constant " + constant + " (out of range!)");
	}

	/**
	 * Bit 4 of the index is the sign and bits 0 to 3 pick the table entry. For example, byte 91
	 * gives index 22, which is -FRACTIONS[6] = -0.75.
	 */
	private static double readFactor(DataInput in, int first) throws IOException
	{
		int fractionIndex = readFractionIndex(first);
		if (fractionIndex == NOT_A_FRACTION)
			return in.readDouble();

		double factor = FRACTIONS[fractionIndex & 15];
		boolean negative = (fractionIndex & 16) != 0;

		return (negative) ? -factor : factor;
	}

	private void writeFactor(DataOutputStream os, double number) throws IOException
	{
		int fractionIndex = getFractionIndex(number);
		if (fractionIndex == NOT_A_FRACTION)
		{
			writeFractionIndex(os, NOT_A_FRACTION);
			os.writeDouble(number);
		}
		else
			writeFractionIndex(os, fractionIndex);
	}

	/**
	 * Bits 2 to 6 of the byte; bits 0 and 1 are the kind tag.
	 */
	private static int readFractionIndex(int first) { return (first >> 2) & 31; }

	private static void writeFractionIndex(OutputStream os, int fractionIndex) throws IOException
	{
		if (fractionIndex < 0 || fractionIndex >= 31)
			throw new IllegalArgumentException("Invalid value: " + fractionIndex);

		// The tag 3 marks a factor, and the range check keeps the result within seven bits.
		os.write((fractionIndex << 2) | 3);
	}

	/**
	 * Tag 0 means the signed byte divided by 4 is a whole number. Tag 1 holds tenths in 14 bits
	 * and tag 2 holds hundredths in 22 bits. In both, the last byte is read signed so its sign
	 * extends over the result.
	 */
	private static double readFixedPoint(DataInput in, int first) throws IOException
	{
		double constant;
		int varType = first & 3;
		if (varType == 0)
			constant = first * .25;
		else if (varType == 1)
			constant = ((first >> 2) & 63 | (in.readByte() << 6)) / 10.; // the signed high byte carries the sign
		else
		{
			int low = (first >> 2) & 63;
			int middle = (in.readByte() & 255) << 6; // read unsigned so sign extension doesn't overwrite the high bits
			int high = in.readByte() << 14; // the signed high byte carries the sign
			constant = (low | middle | high) / 100.;
		}

		return constant;
	}

	private boolean writeFixedPoint(OutputStream os, double number) throws IOException
	{
		// Works in hundredths and picks the shortest fitting form. For example, 3 gives 300, which
		// uses tag 0 and writes byte 12, and 12.3 gives 1230, which uses tag 1 and writes 237 then
		// 1. It returns false beyond plus or minus 20971.52, which write turns into an
		// IOException.
		int fixedPoint = (int)Math.round(number * 100);

		if (fixedPoint % 100 == 0 && fixedPoint >= -32 * 100 && fixedPoint < 32 * 100)
		{
			fixedPoint /= 100;
			os.write(fixedPoint << 2);
		}
		else if (fixedPoint % 10 == 0 && fixedPoint >= -1024 * 80 && fixedPoint < 1024 * 80)
		{
			fixedPoint /= 10;
			os.write(((fixedPoint << 2) & 0xfc) | 1);
			os.write((fixedPoint >> 6) & 0xff);
		}
		else if (fixedPoint >= -2048 * 1024 && fixedPoint < 2048 * 1024)
		{
			os.write(((fixedPoint << 2) & 0xfc) | 2);
			os.write((fixedPoint >> 6) & 0xff);
			os.write((fixedPoint >> 14) & 0xff);
		}
		else
			return false;

		return true;
	}

	/**
	 * Scans down from the last index and returns one past the highest standard name present, or 0
	 * if there is none.
	 */
	private int getNonZeroFractionCount()
	{
		int nrFractions = 0;
		if (_factors != null)
		{
			for (nrFractions = VAR_NAMES.length; nrFractions > 0; --nrFractions)
			{
				String varName = getVarName(nrFractions - 1);
				if (_factors.containsKey(varName))
					break;
			}
		}

		return nrFractions;
	}

	/**
	 * Returns 0 for zero or NaN. Otherwise it returns the first table entry within 0.001 of the
	 * magnitude, adding 16 if negative, or 15 if none matches. Values are rounded this way: 0.3334
	 * is stored as index 3 and reads back as exactly 1/3.
	 */
	private int getFractionIndex(double fraction)
	{
		boolean neg = fraction < 0.;
		double absFraction = neg ? -fraction : fraction;

		int fractionIndex = 0;
		if (isNonZeroNumber(fraction))
		{
			while (true)
			{
				if (++fractionIndex >= FRACTIONS.length)
				{
					fractionIndex = NOT_A_FRACTION;
					break;
				}

				double option = FRACTIONS[fractionIndex];
				if (absFraction > option - .001 && absFraction < option + .001)
				{
					if (neg)
						fractionIndex += 16;
					break;
				}
			}
		}

		return fractionIndex;
	}

	/**
	 * Prints positive terms, then a positive constant, then negative terms and a negative
	 * constant. Constants show at most two decimals and terms follow map iteration order. For
	 * example, dx = 1, t2 = -0.5 and constant 2 give "dx + 2 - 1/2t2", which set parses back.
	 * Without factors, or with nothing printed, it falls back to String.valueOf.
	 */
	@Override public String toString()
	{
		double constant = _constant;
		Map<String,Double> factors = _factors;
		StringBuilder sb = null;
		if (factors != null)
		{
			for (Map.Entry<String,Double> entry : factors.entrySet())
			{
				double value = entry.getValue();
				if (value > 0.)
				{
					sb = append(sb, "", " + ");
					int fractionIndex = getFractionIndex(value);
					if (fractionIndex == NOT_A_FRACTION)
						sb.append(value);
					else
						sb.append(FRACTION_STRINGS[fractionIndex]);
					sb.append(entry.getKey());
				}
			}
			if (constant > 0.)
			{
				DecimalFormat constantFormat =
					new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
				sb = append(sb, "", " + ").append(constantFormat.format(constant));
			}

			for (Map.Entry<String,Double> entry : factors.entrySet())
			{
				double value = entry.getValue();
				if (value < 0.)
				{
					sb = append(sb, "-", " - ");
					int fractionIndex = getFractionIndex(-value);
					if (fractionIndex == NOT_A_FRACTION)
						sb.append(-value);
					else
						sb.append(FRACTION_STRINGS[fractionIndex]);
					sb.append(entry.getKey());
				}
			}
			if (constant < 0.)
			{
				DecimalFormat constantFormat =
					new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
				sb = append(sb, "-", " - ").append(constantFormat.format(-constant));
			}
		}

		return (sb == null) ? String.valueOf(_constant) : sb.toString();
	}

	/**
	 * The first piece gets the prefix, and each later piece gets the infix as a separator.
	 */
	private StringBuilder append(@Nullable StringBuilder sb, String prefix, String infix)
	{
		if (sb == null)
			return new StringBuilder().append(prefix);
		return sb.append(infix);
	}

	/**
	 * The comparison value != value is true only for NaN, so this returns false for 0, -0.0 and
	 * NaN but true for infinities.
	 */
	private static boolean isNonZeroNumber(double value) { return (value != 0) && !(value != value); }
}
