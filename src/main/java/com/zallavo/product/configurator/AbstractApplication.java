package com.zallavo.product.configurator;

import com.rentario.oss.ArrayTools;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Application with command-line arguments.
 */
public class AbstractApplication
{
    /**
     * Indicates that the command-line short name is not assigned.
     */
    private static final char NO_SHORT_NAME = '\0';

    /**
     * Supported options.
     */
    private final List<Option> _options = new ArrayList<Option>();

    /**
     * Constructor (protected constructors so only inheritance can be used).
     */
    protected AbstractApplication()
    {
    }

    /**
     * Add an option that is supported by the application.
     *
     * @param longName     Long (descriptive) name.
     * @param defaultValue Default value for the option.
     * @param description  Human-readable description of the option.
     *
     * @return Created command-line option.
     */
    protected final Option addOption(final String longName, final Object defaultValue, final String description)
    {
        final Option result = new Option(NO_SHORT_NAME, longName, defaultValue, description);

        _options.add(result);

        return result;
    }

    /**
     * Add an option that is supported by the application.
     *
     * @param shortName    Short (single character) name. May be {@link #NO_SHORT_NAME} if a long name is assigned.
     * @param longName     Long (descriptive) name. May be {@code null} if a short name is assigned.
     * @param defaultValue Default value for the option.
     * @param description  Human-readable description of the option.
     *
     * @return Created command-line option.
     */
    protected final Option addOption(final char shortName, final String longName, final Object defaultValue, final String description)
    {
        final Option result = new Option(shortName, longName, defaultValue, description);

        _options.add(result);

        return result;
    }

    /**
     * Get the command-line option with the given short name.
     *
     * @param shortName Short name of the option.
     *
     * @return Option; {@code null} if it doesn't exist.
     *
     * @throws IllegalArgumentException if {@code shortName} is {@link #NO_SHORT_NAME}.
     */
    @Nullable
    protected final Option getOption(final char shortName)
    {
        // NO_SHORT_NAME marks options that have only a long name, so looking it up would match an
        // arbitrary long-only option; it is rejected instead.
        if (shortName == NO_SHORT_NAME)
            throw new IllegalArgumentException();

        Option result = null;

        final List<Option> options = _options;
        // The first registered option with this short name wins; duplicates added later are never
        // found.
        for (final Option option : options)
        {
            if (shortName == option._shortName)
            {
                result = option;
                break;
            }
        }
        return result;
    }

    /**
     * Get the command-line option with the given long name.
     *
     * @param name Name of the option.
     *
     * @return Option; {@code null} if it doesn't exist.
     */
    @Nullable
    protected final Option getOption(@NotNull final String name)
    {
        Option result = null;

        final List<Option> options = _options;
        for (final Option option : options)
        {
            // TextTools.equals is used so that options registered with a null long name can be
            // compared without a null check here.
            if (TextTools.equals(name, option._longName))
            {
                result = option;
                break;
            }
        }
        return result;
    }

    /**
     * Get the option value for the specified short name.
     *
     * @param shortName Short name.
     *
     * @return Simple option value; {@code null} if no option defined.
     */
    @Nullable
    protected final String getOptionValue(final char shortName)
    {
        final Option option = getOption(shortName);
        return (option != null) ? option.getStringValue() : null;
    }

    /**
     * Get the option value for the specified long name.
     *
     * @param longName Long name.
     *
     * @return Simple option value; {@code null} if no option defined.
     */
    @Nullable
    protected final String getOptionValue(final String longName)
    {
        final Option option = getOption(longName);
        return (option != null) ? option.getStringValue() : null;
    }

    /**
     * Get the option value for the specified long name.
     *
     * @param longName Long name.
     *
     * @return Simple option value.
     *
     * @throws IllegalArgumentException if no option is defined or its value is empty.
     */
    @NotNull
    protected final String getOptionValueOrThrow(final String longName)
            throws IllegalArgumentException
    {
        final Option option = getOption(longName);
        final String value = (option != null) ? option.getStringValue() : null;

        // An empty string is treated the same as a missing option, so "--name=" on the command
        // line still fails here.
        if (value == null || value.isEmpty())
            throw new IllegalArgumentException("Missing <" + longName + "> argument needs to be provided");

        return value;
    }

    /**
     * Set the option value for the specified short name.
     *
     * @param shortName Short name.
     * @param value     Option value to set.
     */
    protected final void setOptionValue(final char shortName, final String value)
    {
        final Option option = getOption(shortName);
        if (option != null)
            option.setValue(value);
    }

    /**
     * Get syntax description.
     *
     * @return Human-readable syntax description.
     */
    protected final String getSyntax()
    {
        final List<Option> options = _options;

        // An application without options gets an empty syntax string, not just a header.
        final StringBuffer sb = new StringBuffer();
        if (!options.isEmpty())
        {
            // The description column starts after the widest prefix plus 3 spaces of padding. For
            // example, the longest long name "output" gives 6 + 6 = 12, so descriptions are
            // aligned at column 15 after the two-space indent.
            int prefixLength = 0;
            for (final Option option : options)
                prefixLength = Math.max(prefixLength, option.getDescriptionPrefixLength());
            prefixLength += 3;

            sb.append("\nSupported options:\n");
            for (final Option option : options)
            {
                sb.append("  ");
                option.appendDescription(sb, prefixLength);
                sb.append('\n');
            }
        }

        return sb.toString();
    }

    /**
     * Process the given command-line arguments.
     *
     * @param args The specified command-line arguments.
     *
     * @return Error message; {@code null} if no error was detected.
     */
    @Nullable
    protected String processArguments(final String[] args)
    {
        final List<Option> options = _options;
        String error = null;

        try
        {
            int argi = 0;
            // Each pass offers the remaining arguments to every option in registration order. One
            // pass may consume several arguments.
            while (error == null && argi < args.length)
            {
                final int argiStart = argi;
                // The bound on argi stops before the end of the array, because Option.process
                // reads args[argi] unconditionally.
                for (int i = 0; argi < args.length && i < options.size(); i++)
                    argi = options.get(i).process(args, argi);

                // If no option consumed anything during a full pass, the argument at argi is
                // unknown and parsing stops with that argument in the message.
                if (argiStart == argi)
                    error = "Unrecognized command-line option '" + args[argi] + "'";
            }
        }
        catch (final IllegalArgumentException e)
        {
            // Option.process signals a missing value with IllegalArgumentException, whose message
            // becomes the returned error.
            error = e.getMessage();
        }

        return error;
    }

    /**
     * Command-line option.
     */
    public static final class Option
    {
        /**
         * Short name.
         */
        private final char _shortName;

        /**
         * Long (descriptive) name.
         */
        private final String _longName;

        /**
         * Default value.
         */
        private Object _defaultValue;

        /**
         * Description.
         */
        private final String _description;

        /**
         * Value that was explicitly assigned (e.g. from command-line arguments).
         */
        private Object _value;

        /**
         * Constructor.
         *
         * @param shortName    Short (single character) name.
         * @param longName     Long (descriptive) name.
         * @param defaultValue Default value.
         * @param description  Description.
         */
        private Option(final char shortName, final String longName, final Object defaultValue, final String description)
        {
            _shortName = shortName;
            _longName = longName;
            _defaultValue = defaultValue;
            _description = description;
            _value = null;
        }

        /**
         * Process command-line arguments.
         *
         * @param args Command-line arguments.
         * @param argi Index of the next argument.
         *
         * @return Updated value for {@code argi}.
         *
         * @throws IllegalArgumentException if the option was recognized but the next argument is missing.
         */
        private int process(final String[] args, final int argi)
                throws IllegalArgumentException
        {
            final char shortName = _shortName;
            final String longName = _longName;
            // A bare "-" and arguments not starting with '-' are never consumed here.
            final String arg = args[argi];
            final int argLen = arg.length();

            int result = argi;
            Object value = _value;

            if (argLen > 1 && arg.charAt(0) == '-')
            {
                final char second = arg.charAt(1);
                if (second == '-')
                {
                    // Only "--name=value" form is accepted. For example, with long name "out",
                    // "--out=x" checks index 5 for '=' and yields "x". "--out x" and "--out" alone
                    // are not recognised. Options without a long name never match in this
                    // branch.
                    if (longName != null && argLen >= 2 + longName.length() + 1 && arg.charAt(2 + longName.length()) == '=' && arg.regionMatches(2, longName, 0, longName.length()))
                    {
                        result++;
                        value = arg.substring(2 + longName.length() + 1);
                    }
                }
                else if (shortName != NO_SHORT_NAME && second == shortName)
                {
                    // Only the second character is checked, so "-vx" also matches short name 'v';
                    // the rest of the argument is ignored.
                    result++;
                    // An option with a long name takes the following argument as its value. An
                    // option without one is a flag.
                    if (longName != null)
                    {
                        if (result >= args.length)
                            throw new IllegalArgumentException("Missing <" + longName + "> after '" + arg + "'");
                        value = args[result++];
                    }
                    else
                    {
                        // Each occurrence of a flag toggles it, starting from the explicit value
                        // only; the default value is not considered. A repeated "-v -v" ends as
                        // FALSE.
                        value = ((value instanceof Boolean) && ((boolean)value)) ? Boolean.FALSE : Boolean.TRUE;
                    }
                }
            }
            // Assigned even when nothing matched, which keeps the value unchanged in that case.
            _value = value;
            return result;
        }

        /**
         * Get default value.
         *
         * @return Default value.
         */
        public Object getDefaultValue()
        {
            return _defaultValue;
        }

        /**
         * Set new default value.
         *
         * @param defaultValue New default value.
         */
        public void setDefaultValue(final Object defaultValue)
        {
            _defaultValue = defaultValue;
        }

        /**
         * Set specified value.
         *
         * @param value New value.
         */
        public void setValue(final Object value)
        {
            _value = value;
        }

        /**
         * Get value for this option (value that was provided through the command-line if applicable, default value otherwise).
         *
         * @return Value for this option.
         */
        public Object getValue()
        {
            // An explicitly assigned null falls back to the default. A value therefore cannot be
            // reset to null through setValue while a default exists.
            return (_value == null) ? _defaultValue : _value;
        }

        /**
         * Check if there is only a single value for this option.
         *
         * @return {@code true} if the value is not an array with more than one element; {@code false} otherwise.
         */
        public boolean isSingular()
        {
            final Object value = getValue();
            // A null value is not singular. An empty array is not singular either, because its
            // length is 0.
            return (value != null && (!ArrayTools.isValidType(value) || ArrayTools.getLength(value) == 1));
        }

        /**
         * Get single value for this option (value that was provided through the command-line if applicable, default value
         * otherwise). If the value is an array with more than one element, only the first element is returned.
         *
         * @return Single value for this option.
         */
        public Object getSingleValue()
        {
            final Object value = getValue();
            // An empty array yields whatever getSafely returns for index 0 and not the array
            // itself.
            return (ArrayTools.isValidType(value)) ? ArrayTools.getSafely(value, 0) : value;
        }

        /**
         * Get a string value for this option (value that was provided through the command-line if applicable, default value otherwise).
         * If the value is an array, only the first element is returned.
         *
         * @return String value for this option; {@code null} if the value is {@code null}.
         */
        @Nullable
        public String getStringValue()
        {
            final Object value = getSingleValue();
            return (value == null) ? null : String.valueOf(value);
        }

        /**
         * Get values for this option (value that was provided through the command-line if applicable, default value otherwise).
         *
         * @return String values for this option; empty array if the value is {@code null}.
         */
        public String[] getValues()
        {
            final Object value = getValue();
            final String[] result;
            if (value == null)
            {
                result = new String[0];
            }
            else if (value instanceof String[])
            {
                // The stored array is returned as is, so callers share it with the option.
                result = (String[])value;
            }
            else if (value instanceof List)
            {
                // The list elements must be Strings, or toArray throws ArrayStoreException.
                result = (String[])(((List)value).toArray(new String[((List)value).size()]));
            }
            else
            {
                result = new String[] { String.valueOf(value) };
            }
            return result;
        }

        /**
         * Get length of description string that is added before the description.
         *
         * @return Length of description string that is added before the description.
         */
        private int getDescriptionPrefixLength()
        {
            // 6 accounts for "-x, " (or four spaces) plus "--". Options without a description take
            // no part in column width. An option with a description but a null long name only
            // counts the 4 characters of the short part.
            return (_description != null) ? ((_longName != null) ? 6 + _longName.length() : 4) : 0;
        }

        /**
         * Append description to specified string buffer.
         *
         * @param sb        Target string buffer.
         * @param minLength Minimum length.
         */
        private void appendDescription(final StringBuffer sb, final int minLength)
        {
            final char shortName = _shortName;
            final String longName = _longName;
            final String description = _description;
            if (description != null)
            {
                if (shortName != NO_SHORT_NAME)
                {
                    sb.append('-');
                    sb.append(shortName);
                    sb.append(',');
                    sb.append(' ');
                }
                else
                {
                    sb.append("    ");
                }
                if (longName != null)
                {
                    sb.append("--");
                    sb.append(longName);
                }
                // Pads this option's prefix up to the shared column computed in getSyntax.
                TextTools.appendSpace(sb, minLength - getDescriptionPrefixLength());
                sb.append(description);
            }
        }

        /**
         * Get string representation for this option.
         *
         * @return String representation for this option.
         */
        public String toString()
        {
            return ArrayTools.toString(getValue());
        }
    }
}
