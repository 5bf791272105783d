package com.zallavo.factory.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Tool changer inside a CNC machine.
 */
public class CNCToolChanger
  extends RomObject
{
  /**
   * Name of the tool changer.
   */
  public static final String NAME = "name";

  public final StringValue _name = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME );

  /**
   * Tool cribs inside tool changer.
   */
  public static final String TOOL_CRIBS = "toolCribs";

  /**
   * Tool cribs are an aggregation of references; the per-element reference has no field name of
   * its own.
   */
  public final RomAggregation<CNCToolCrib> _toolCribs = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, TOOL_CRIBS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Create CNCToolChanger.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   */
  public CNCToolChanger( final RomModel<?> rom )
  {
    super( rom );

    addField( _name );
    addField( _toolCribs );
  }

  /**
   * Create CNCToolChanger.
   * <dl>
   *   <dt><b>Responsibilities</b></dt>
   *   <dd>Create fields.</dd>
   * </dl>
   *
   * @param rom ROM for constructed object.
   * @param parent Parent for created CNCToolChanger.
   */
  public CNCToolChanger( final RomModel<?> rom, @Nullable final CNCMachineConfiguration parent )
  {
    this( ( parent != null ) ? parent.getROM() : rom );

    init( parent );
  }

  /**
   * Returns the value of the field "name".
   *
   * @return Value of the name field.
   */
  public String getName()
  {
    String result;
    if ( !_name.needUpdate() )
    {
      result = _name.get();
    }
    else
    {
      result = _name.setDerived( deriveName() );
    }
    return result;
  }

  /**
   * Derives the value of the field "name".
   *
   * @return Derived value of the name field.
   */
  public String deriveName()
  {
    /* Do nothing by default. */
    return "";
  }

  /**
   * Changes the name field.
   *
   * @param name New value of the "name" field.
   */
  public void setName( final String name )
  {
    _name.set( name );
  }


  /**
   * Returns the value of the field "toolCribs".
   *
   * @return Value of the toolCribs field.
   */
  public AugmentedList<CNCToolCrib> getToolCribs()
  {
    AugmentedList<CNCToolCrib> result;
    if ( !_toolCribs.needUpdate() )
    {
      // The aggregation itself is returned, not a copy, so callers that add or remove entries
      // change this changer's cribs.
      result = _toolCribs;
    }
    else
    {
      deriveToolCribs();
      result = _toolCribs.updateDone();
    }
    return result;
  }

  /**
   * Derives the value of the field "toolCribs".
   */
  public void deriveToolCribs()
  {
    /* Do nothing by default. */
  }
/**
   * Initialize object with field values.
   *
   * @param parent Parent for this CNCToolChanger.
   */
  protected void init( final CNCMachineConfiguration parent )
  {
    super.init( parent );
  }

  /**
   * Returns the value of the field with given name.
   *
   * @param fieldName Field name to get value for.
   *
   * @return Value of field with given name.
   *
   * @throws NoSuchFieldException if this object does not contain the specified field.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case "name":
        return getName();

      case "toolCribs":
        return getToolCribs();

    }
    return super.getFieldValue( fieldName );
  }

  /**
   * Get objects referenced via any of this object's fields.
   *
   * @param result  Collection to store referenced objects in.
   * @param visited Collection with objects that should not be processed again.
   * @param filter  Filter for selecting referenced objects.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    getReferencedObjects( result, visited, filter, getToolCribs() );
  }

  //
  // Inherited methods
  //

  /**
   * Get parent of this object.
   *
   * @return Parent object.
   */
  @Override
  public CNCMachineConfiguration getParent()
  {
    return (CNCMachineConfiguration)super.getParent();
  }

  /**
   * Returns tool crib with the specified name.
   *
   * @param name Name of tool crib to get.
   *
   * @return Tool crib with specified name, or {@code null} if no tool crib with the specified name could be found.
   */
  public CNCToolCrib getToolCrib( final String name )
  {
    CNCToolCrib result = null;
    for ( final CNCToolCrib toolCrib : getToolCribs() )
    {
      // Names are matched without case, and the first match wins when several cribs share a name.
      // A null name throws.
      if ( name.equalsIgnoreCase( toolCrib.getName() ) )
      {
        result = toolCrib;
        break;
      }
    }
    return result;
  }

  /**
   * Returns tool crib with the specified name, creating and adding it if it does not exist yet.
   *
   * @param name Name of tool crib.
   *
   * @return Tool crib with specified name.
   */
  public CNCToolCrib createOrAddToolCrib( final String name )
  {
    CNCToolCrib result = getToolCrib( name );
    if ( result == null )
    {
      // The new crib is created with this changer as parent and appended, so a second call with
      // the same name, in any case, returns it instead of adding a duplicate.
      result = new CNCToolCrib( _model, this );
      result._name.set( name );

      getToolCribs().add( result );
    }
    return result;
  }

  /**
   * Returns tool crib for the specified tool.
   *
   * @param toolName Name of tool.
   *
   * @return Tool crib containing the specified tool name, or {@code null} if no tool crib for the specified tool could be found.
   */
  public CNCToolCrib getToolCribForTool( final String toolName )
  {
    CNCToolCrib result = null;
    for ( final CNCToolCrib toolCrib : getToolCribs() )
    {
      // The first crib whose assigned tool matches, ignoring case, is returned. A null tool name
      // throws, while cribs without an assigned tool never match.
      if ( toolName.equalsIgnoreCase( toolCrib.getAssignedTool() ) )
      {
        result = toolCrib;
        break;
      }
    }
    return result;
  }

  /**
   * Removes all tool cribs that are not in the given list.
   *
   * @param keep Tool cribs to keep; all tool cribs are removed if {@code null} or empty.
   */
  public void removeToolCribsExcept( final AugmentedList<CNCToolCrib> keep )
  {
    final AugmentedList<CNCToolCrib> toolCribs = getToolCribs();
    if ( ( keep == null ) || keep.isEmpty() )
    {
      // Remove all
      toolCribs.clear();
    }
    else
    {
      // Iterating backwards keeps the remaining indices valid while entries are removed.
      for ( int i = toolCribs.size() - 1; i >= 0; i-- )
      {
        // Membership uses the list's contains, so whether kept cribs are matched by identity or
        // equality depends on the crib's equals.
        if ( !keep.contains( toolCribs.get( i ) ) )
        {
          toolCribs.remove( i );
        }
      }
    }
  }
}
