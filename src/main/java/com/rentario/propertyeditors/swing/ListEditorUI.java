package com.rentario.propertyeditors.swing;

import com.rentario.oss.ui.ListEditor;
import com.rentario.propertyeditors.AbstractPropertyUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link SwingPropertyUI} that may be used to edit {@link List} values.
 *
 * @param <E> Element type.
 */
public class ListEditorUI<E> extends AbstractPropertyUI implements SwingPropertyUI
{
  /**
   * List editor component.
   */
  private final ListEditor<E> _listEditor;

  /**
   * Constructs a new UI.
   *
   * @param propertyname Property/UI name.
   * @param listEditor   List editor component.
   */
  public ListEditorUI(final String propertyname, final ListEditor<E> listEditor)
  {
    super(propertyname);
    _listEditor = listEditor;

    final JList list = listEditor.getListComponent();
    final ListModel listModel = list.getModel();
    listModel.addListDataListener(
            new ListDataListener()
            {
              // Additions and removals are handled the same way as content changes.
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
                // Events raised while setValue loads the editor are suppressed. The value is
                // copied because getValue returns a read-only view of the editor's live list, and
                // the fired value must not change with later edits.
                if (!isAdjusting())
                  firePropertyChangeIfChanged(new ArrayList<>(getValue()));
              }
            }
    );
  }

  @Override
  public JComponent getEditorComponent()
  {
    return _listEditor.getEditorComponent();
  }

  /**
   * Returns the list editor component.
   *
   * @return List editor component.
   */
  public ListEditor<E> getListEditor()
  {
    return _listEditor;
  }

  @Override
  @Nullable
  public List<E> getValue()
  {
    final List<E> list = _listEditor.getList();
    // This is a read-only view backed by the editor's list, so it reflects later edits.
    return Collections.unmodifiableList(list);
  }

  @Override
  public void setValue(final Object value)
  {
    if (value instanceof List)
    {
      final ListEditor<E> listEditor = _listEditor;
      final JList listComponent = listEditor.getListComponent();

      final List<E> list = (List<E>)value;
      setAdjusting(true);
      // The row count is the list size plus one empty row, kept between the minimum and maximum.
      // With the defaults, 2 items give 4 rows and 10 items give 8.
      listComponent.setVisibleRowCount(
              Math.min(
                      Math.max(getMinimumVisibleRowCount(), list.size() + 1),
                      getMaximumVisibleRowCount()
              )
      );
      listEditor.setValue(list);
      setAdjusting(false);
    }
    // Any value reaches the superclass, but only a List updates the editor. Other values leave the
    // editor content as it was.
    super.setValue(value);
  }

  /**
   * This method may be overridden to customize {@link #setValue}.
   * The default implementation returns {@code 4}.
   *
   * @return Minimum number of visible rows in the list component.
   */
  protected int getMinimumVisibleRowCount()
  {
    return 4;
  }

  /**
   * This method may be overridden to customize {@link #setValue}.
   * The default implementation returns {@code 8}.
   *
   * @return Maximum number of visible rows in the list component.
   */
  protected int getMaximumVisibleRowCount()
  {
    return 8;
  }
}
