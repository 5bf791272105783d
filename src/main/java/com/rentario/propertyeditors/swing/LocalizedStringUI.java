package com.rentario.propertyeditors.swing;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.KeyConsumingTextField;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A {@link SwingPropertyUI} that may be used to edit {@link LocalizedString} values.
 */
public class LocalizedStringUI extends AbstractPropertyUI implements SwingPropertyUI
{
  /**
   * Matches locale strings.
   */
  public static final Pattern LOCALE_PATTERN = Pattern.compile(
          "" +
          "\\s*" +                                     // Skip leading whitespace
          "([a-z]{2}(_[A-Z]{2}(_[0-9A-Za-z_]*[0-9A-Za-z])?)?)?" + // Locale
          "\\s*"                                       // Skip trailing whitespace
  );

  /**
   * UI resource bundle for labels and messages.
   */
  private final ResourceBundle _uiBundle;

  /**
   * List editor component.
   */
  private final LocalizedStringListEditor _editor;

  /**
   * Constructs a new UI.
   *
   * @param propertyname Property/UI name.
   * @param uiLocale     Locale for GUI.
   */
  public LocalizedStringUI(final String propertyname, final Locale uiLocale)
  {
    super(propertyname);
    _uiBundle = ResourceBundleTools.getBundleHierarchy(LocalizedStringUI.class, uiLocale);

    final LocalizedStringListEditor listEditor = new LocalizedStringListEditor(uiLocale);
    _editor = listEditor;

    final JList listComponent = listEditor.getListComponent();
    // This matches the minimum row count that setValue applies.
    listComponent.setVisibleRowCount(4);

    final ListModel listModel = listComponent.getModel();
    listModel.addListDataListener(
            new ListDataListener()
            {
              @Override
              public void intervalAdded(final ListDataEvent e)
              {
                contentsChanged(e);
              }

              @Override
              public void intervalRemoved(final ListDataEvent e)
              {
                contentsChanged(e);
              }

              @Override
              public void contentsChanged(final ListDataEvent e)
              {
                if (!isAdjusting())
                  firePropertyChangeIfChanged(getValue());
              }
            }
    );
  }

  @Override
  public JComponent getEditorComponent()
  {
    return _editor.getEditorComponent();
  }

  /**
   * Returns the list editor component.
   *
   * @return List editor component.
   */
  public LocalizedStringListEditor getListEditor()
  {
    return _editor;
  }

  @Override
  @Nullable
  public LocalizedString getValue()
  {
    final LocalizedString result = new LocalizedString();
    // A new LocalizedString is built on each call, so listeners get a detached value that needs no
    // copy.
    for (final LocalStringEntry entry : _editor.getList())
      result.set(entry.getLocale(), entry.getValue());

    return result;
  }

  @Override
  public void setValue(final Object value)
  {
    if (value instanceof LocalizedString)
    {
      final LocalizedString localizedString = (LocalizedString)value;
      // The TreeSet sorts the locales, so the default locale "" comes first and the rows come in
      // locale order.
      final TreeSet<String> locales = new TreeSet<>(localizedString.getLocales());

      final List<LocalStringEntry> entries = new ArrayList<>(locales.size());
      for (final String locale : locales)
        entries.add(new LocalStringEntry(locale, localizedString.getSpecific(locale)));

      // This suppresses change events while the editor is refilled, so loading a value does not
      // fire one back.
      setAdjusting(true);

      final LocalizedStringListEditor listEditor = _editor;
      final JList listComponent = listEditor.getListComponent();
      // This uses the size plus one empty row, with at least 4 rows and no upper limit. For
      // example, 5 locales give 6 rows.
      listComponent.setVisibleRowCount(Math.max(4, locales.size() + 1));
      listEditor.setValue(entries);
      setAdjusting(false);
    }
    super.setValue(value);
  }

  /**
   * Editor component for a list.
   */
  private class LocalizedStringListEditor extends ListEditor<LocalStringEntry>
  {
    /**
     * Locale for string editors.
     */
    private final Locale _locale;

    /**
     * Constructs a new editor.
     *
     * @param uiLocale Locale for string editors.
     */
    private LocalizedStringListEditor(@NotNull final Locale uiLocale)
    {
      super(new ArrayList<>());

      setSorted(true);
      _locale = uiLocale;
      addAddButton();
      addRemoveButton();
    }

    @Override
    @Nullable
    protected LocalStringEntry createNewItem()
    {
      final ResourceBundle uiBundle = _uiBundle;
      final Window window = SwingUtilities.getWindowAncestor(getEditorComponent());

      final JPanel message = new JPanel(new GridBagLayout());
      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(5, 5, 5, 5);
      gbc.fill = GridBagConstraints.HORIZONTAL;

      gbc.gridy = 0;
      message.add(new JLabel(uiBundle.getString("locale")), gbc);
      final JTextField localeField = new KeyConsumingTextField("", 20);
      SwingTools.requestFocusWhenShown(localeField);
      message.add(localeField, gbc);

      gbc.gridy = 1;
      message.add(new JLabel(uiBundle.getString("value")), gbc);
      final JTextField valueField = new JTextField("", 20);
      message.add(valueField, gbc);

      LocalStringEntry result = null;
      // The same panel is shown again after each invalid or duplicate locale, so the typed text is
      // kept. The loop ends only on a valid locale, or on cancel, which returns null.
      while (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(window, message, uiBundle.getString("createNewItem"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE))
      {
        final String locale = checkLocale(localeField.getText());
        final String value = valueField.getText();

        if (locale != null)
        {
          // The locale has already been trimmed by the pattern match, and the value is trimmed
          // here as well.
          result = new LocalStringEntry(locale, value.trim());
          break;
        }
      }

      return result;
    }

    /**
     * Checks if the specified locale has a valid format and that it is not already used.
     *
     * @param value Locale string.
     *
     * @return Valid and unique locale string; {@code null} if the locale string was invalid or not unique.
     */
    private String checkLocale(final String value)
    {
      final ResourceBundle bundle = _uiBundle;

      String result;

      // The locale group is optional, so blank or whitespace-only input matches with a null group
      // and becomes "", the default locale. Surrounding whitespace is dropped, so "  en_US "
      // yields "en_US". The country must be upper case, so "en_us" is rejected. A variant must end
      // in a letter or digit.
      final Matcher localeMatcher = LOCALE_PATTERN.matcher(value);
      if (localeMatcher.matches())
      {
        result = localeMatcher.group(1);
        if (result == null)
          result = "";

        for (final LocalStringEntry entry : getList())
        {
          // A locale already in the list, ignoring case, is rejected, so each locale appears at
          // most once in the editor.
          if (result.equalsIgnoreCase(entry.getLocale()))
          {
            final Window window = SwingUtilities.getWindowAncestor(getEditorComponent());
            JOptionPane.showMessageDialog(window, bundle.getString("dupe"), bundle.getString("newErrorTitle"), JOptionPane.ERROR_MESSAGE);
            result = null;
            break;
          }
        }
      }
      else
      {
        final Window window = SwingUtilities.getWindowAncestor(getEditorComponent());
        JOptionPane.showMessageDialog(window, bundle.getString("badLocale"), bundle.getString("newErrorTitle"), JOptionPane.ERROR_MESSAGE);
        result = null;
      }
      return result;
    }
  }

  /**
   * Local string entry in the list editor.
   */
  public class LocalStringEntry implements Comparable<LocalStringEntry>
  {
    /**
     * Specific locale for this entry; an empty string for the 'default' (most generic) locale.
     */
    @NotNull
    private String _locale;

    /**
     * Value of the entry.
     */
    @NotNull
    private String _value;

    /**
     * Constructs a new entry.
     *
     * @param locale Specific locale for this entry.
     * @param value  Value of the entry.
     */
    LocalStringEntry(@NotNull final String locale, @NotNull final String value)
    {
      _locale = locale;
      _value = value;
    }

    /**
     * Returns the locale of this entry; an empty string for the 'default' (most generic) locale.
     *
     * @return Locale of this entry.
     */
    @NotNull
    public String getLocale()
    {
      //noinspection ConstantConditions
      return _locale;
    }

    /**
     * Returns the value of this entry.
     *
     * @return Entry value.
     */
    @NotNull
    public String getValue()
    {
      //noinspection ConstantConditions
      return _value;
    }

    /**
     * Sets the value of this entry.
     *
     * @param value The value to set.
     */
    public void setValue(@NotNull final String value)
    {
      _value = value;
    }

    @Override
    public String toString()
    {
      final String locale = getLocale();
      final String value = getValue();
      // An empty locale is shown with the localized "default" label instead of a blank prefix.
      return (locale.isEmpty() ? _uiBundle.getString("default") : locale) + ": " + value;
    }

    @Override
    public int compareTo(final LocalStringEntry that)
    {
      final String thisLocale = this.getLocale();
      final String thatLocale = that.getLocale();
      // Entries are ordered by plain string comparison of the locale, so "" sorts before "en",
      // which sorts before "en_US".
      return thisLocale.compareTo(thatLocale);
    }
  }
}
