/*
 * Abstract holder for data reused across product-tree generation. It keeps a list of DoorMold
 * references that is rebuilt on demand. Subclasses provide the expression context and may fill the
 * list in deriveMoldSelectionList. The list can be read by field name and is reported among the
 * object's referenced objects.
 */
package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This can be used to group information that might be used in several places whilst generating a product tree.
 */
public abstract class MaterialContext
  extends RomObject
{
  public static final String EXPRESSION_CONTEXT = "expressionContext";
  public static final String MOLD_SELECTION_LIST = "moldSelectionList";
  /**
   * Each element is held as an unnamed ReferenceValue to a DoorMold.
   */
  public final RomAggregation<DoorMold> _moldSelectionList = new RomAggregation<>(this, true, FieldValue.Protection.AUTOMATIC, MOLD_SELECTION_LIST, new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));


  protected MaterialContext(final RomModel<?> model)
  {
    super(model);
    addField(_moldSelectionList);
  }


  public MaterialContext(final RomModel<?> model, @Nullable final RomObject parent)
  {
    this((parent != null) ? parent.getROM() : model);

    init(parent);
  }


  @Nullable
  @SuppressWarnings("HardCodedStringLiteral")
  public abstract RomObject getExpressionContext();


  public AugmentedList<DoorMold> getMoldSelectionList()
  {
    // An up-to-date list is returned as is, without deriving.
    if (!_moldSelectionList.needUpdate())
    {
      return _moldSelectionList;
    }

    // Subclasses fill _moldSelectionList in place here. The default leaves it unchanged, and the
    // list is then returned through updateDone.
    deriveMoldSelectionList();
    return _moldSelectionList.updateDone();
  }

  @SuppressWarnings("NoopMethodInAbstractClass")
  public void deriveMoldSelectionList()
  {
    // Do nothing by default.
  }


  @Override
  protected void init(final RomObject parent)
  {
    super.init(parent);

  }


  @Override
  public Object getFieldValue(final String fieldName)
      throws NoSuchFieldException
  {
    switch (fieldName)
    {
      case MOLD_SELECTION_LIST:
        return getMoldSelectionList();
    }
    return super.getFieldValue(fieldName);
  }


  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
  {
    super.getReferencedObjects(result, visited, filter);
    // Uses getMoldSelectionList rather than the field, so a stale list is rebuilt before its molds
    // are collected.
    getReferencedObjects(result, visited, filter, getMoldSelectionList());
  }
}
