package com.zallavo.factory.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Location in a resource path.
 */
public class ResourcePathNode
        extends RomObject
{
  @NotNull
  public static final String ID = "id";

  @NotNull
  public final IntValue _id = new IntValue( this , false , FieldValue.Protection.EDITABLE , ID );

  @NotNull
  public static final String INDEX = "index";

  @NotNull
  public final IntValue _index = new IntValue( this , false , FieldValue.Protection.DERIVED , INDEX );

  @NotNull
  public static final String LABEL = "label";

  @NotNull
  public final StringValue _label = new StringValue( this , false , FieldValue.Protection.EDITABLE , LABEL );

  @NotNull
  public static final String NOTES = "notes";

  @NotNull
  public final StringValue _notes = new StringValue( this , false , FieldValue.Protection.EDITABLE , NOTES );

  /**
   * Creates instance of {@link ResourcePathNode} with given creator.
   *
   * @param creator Object that created this instance (if any).
   */
  public ResourcePathNode( final RomModel<?> creator )
  {
    super( creator );

    addField( _id );
    addField( _index );
    addField( _label );
    addField( _notes );
  }

  /**
   * Creates instance of {@link ResourcePathNode} with given parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  public ResourcePathNode( final RomModel<?> creator , @Nullable final ResourcePath parent )
  {
    // The model comes from the parent when one is given, so the creator is only used for
    // parentless nodes.
    this( ( parent != null ) ? parent.getROM() : creator );
    init( parent );
  }

  /**
   * Returns implicit value of field 'id'.
   *
   * @return value of field 'id'.
   */
  public int getId()
  {
    if ( !_id.needUpdate() )
    {
      return _id.get();
    }
    return _id.setDerived( deriveId() );
  }

  /**
   * Derives the value for field 'id'.
   *
   * @return Derived value.
   */
  public int deriveId()
  {
    // Minus one is the id used until one is set explicitly.
    return -1;
  }

  /**
   * Sets the implicit value of field 'id'.
   *
   * @param value New value for field 'id'.
   */
  public void setId( final int value )
  {
    _id.set( value );
  }

  /**
   * Returns implicit value of field 'index'.
   *
   * @return value of field 'index'.
   */
  public int getIndex()
  {
    if ( !_index.needUpdate() )
    {
      return _index.get();
    }
    return _index.setDerived( deriveIndex() );
  }

  /**
   * Derives the value for field 'index'.
   *
   * @return Derived value.
   */
  public int deriveIndex()
  {
    // The index is the node's position among its parent's items, or -1 if not found; this needs a
    // parent, as a null parent throws here.
    return getParent().getItems().indexOf( this );
  }

  /**
   * Returns implicit value of field 'label'.
   *
   * @return value of field 'label'.
   */
  @NotNull
  public String getLabel()
  {
    if ( !_label.needUpdate() )
    {
      return _label.get();
    }
    return _label.setDerived( deriveLabel() );
  }

  /**
   * Derives the value for field 'label'.
   *
   * @return Derived value.
   */
  @NotNull
  public String deriveLabel()
  {
    return "";
  }

  /**
   * Sets the implicit value of field 'label'.
   *
   * @param value New value for field 'label'.
   */
  public void setLabel( @NotNull final String value )
  {
    _label.set( value );
  }

  /**
   * Returns implicit value of field 'notes'.
   *
   * @return value of field 'notes'.
   */
  @NotNull
  public String getNotes()
  {
    if ( !_notes.needUpdate() )
    {
      return _notes.get();
    }
    return _notes.setDerived( deriveNotes() );
  }

  /**
   * Derives the value for field 'notes'.
   *
   * @return Derived value.
   */
  @NotNull
  public String deriveNotes()
  {
    return "";
  }

  /**
   * Sets the implicit value of field 'notes'.
   *
   * @param value New value for field 'notes'.
   */
  public void setNotes( @NotNull final String value )
  {
    _notes.set( value );
  }

  /**
   * Initialize this object with information from the passed parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  protected void init( @Nullable final ResourcePath parent )
  {
    super.init( parent );
  }

  /**
   * Returns "filled in" value of for the specified field.
   *
   * @param fieldName Name of field to get value of.
   *
   * @return "filled in" value of field.
   *
   * @throws NoSuchFieldException if no field with the requested name exists.
   */
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
          throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case ID    : return getId();
      // The index is derived only, so it is readable by name but has no setter.
      case INDEX : return getIndex();
      case LABEL : return getLabel();
      case NOTES : return getNotes();
    }
    return super.getFieldValue( fieldName );
  }

  @Override
  public ResourcePath getParent()
  {
    return (ResourcePath)super.getParent();
  }

}
