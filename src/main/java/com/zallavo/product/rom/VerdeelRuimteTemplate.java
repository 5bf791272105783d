package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object class for VerdeelRuimteTemplate.
 */
@SuppressWarnings("JavadocReference")
public class VerdeelRuimteTemplate
extends ConfigurableOptionDefinition
{
	/**
	 * Type of <code>boolean</code> field.
	 *
	 * @see #isHorizontal()
	 * @see #deriveHorizontal()
	 * @see #setHorizontal(boolean)
	 */
	public static final String HORIZONTAL = "horizontal";

	/**
	 * Value object for <code>boolean</code> field <code>horizontal</code>.
	 *
	 * @see #HORIZONTAL
	 */
	public final BooleanValue _horizontal = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, HORIZONTAL );

	/**
	 * Type of <code>aggregation</code> field.
	 *
	 * @see #deriveObjects()
	 * @see #getObjects()
	 */
	public static final String OBJECTS = "objects";

	/**
	 * Value object for <code>aggregation</code> field <code>objects</code> for
	 * objects of type <code>VerdeelRuimteTemplateObject</code>.
	 *
	 * @see #OBJECTS
	 */
	public final RomAggregation<VerdeelRuimteTemplateObject> _objects = new RomAggregation<VerdeelRuimteTemplateObject>( this, false, FieldValue.Protection.AUTOMATIC, OBJECTS, new ReferenceValue<VerdeelRuimteTemplateObject>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Type of <code>aggregation</code> field.
	 *
	 * @see #deriveSpaces()
	 * @see #getSpaces()
	 */
	public static final String SPACES = "spaces";

	/**
	 * Value object for <code>aggregation</code> field <code>spaces</code> for
	 * objects of type <code>VerdeelRuimteTemplate</code>.
	 *
	 * @see #SPACES
	 */
	public final RomAggregation<VerdeelRuimteTemplate> _spaces = new RomAggregation<VerdeelRuimteTemplate>( this, false, FieldValue.Protection.AUTOMATIC, SPACES, new ReferenceValue<VerdeelRuimteTemplate>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Type of <code>aggregation</code> field.
	 *
	 * @see #deriveAccessories()
	 * @see #getAccessories()
	 */
	public static final String ACCESSORIES = "accessories";

	/**
	 * Value object for <code>aggregation</code> field <code>accessories</code> for
	 * objects of type <code>VerdeelRuimteTemplateAccessory</code>.
	 *
	 * @see #ACCESSORIES
	 */
	public final RomAggregation<VerdeelRuimteTemplateAccessory> _accessories = new RomAggregation<VerdeelRuimteTemplateAccessory>( this, false, FieldValue.Protection.AUTOMATIC, ACCESSORIES, new ReferenceValue<VerdeelRuimteTemplateAccessory>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Type of <code>float</code> field.
	 *
	 * @see #deriveMinimumWidth()
	 * @see #getMinimumWidth()
	 * @see #setMinimumWidth(double)
	 */
	public static final String MINIMUM_WIDTH = "minimumWidth";

	/**
	 * Value object for <code>float</code> field <code>minimumWidth</code>.
	 *
	 * @see #MINIMUM_WIDTH
	 */
	public final FloatValue _minimumWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_WIDTH );

	/**
	 * Type of <code>float</code> field.
	 *
	 * @see #deriveMinimumHeight()
	 * @see #getMinimumHeight()
	 * @see #setMinimumHeight(double)
	 */
	public static final String MINIMUM_HEIGHT = "minimumHeight";

	/**
	 * Value object for <code>float</code> field <code>minimumHeight</code>.
	 *
	 * @see #MINIMUM_HEIGHT
	 */
	public final FloatValue _minimumHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_HEIGHT );

	/**
	 * Type of <code>enumeration</code> field.
	 *
	 * @see #deriveVerdeling()
	 * @see #getVerdeling()
	 * @see #setVerdeling(Verdeling)
	 */
	public static final String VERDELING = "verdeling";

	/**
	 * Value object for <code>enumeration</code> field <code>verdeling</code> for
	 * values of type <code>Verdeling</code>.
	 *
	 * @see #VERDELING
	 */
	public final EnumValue<Verdeling> _verdeling = new EnumValue<Verdeling>( this, false, FieldValue.Protection.EDITABLE, VERDELING, Verdeling.class );

	/**
	 * Type of <code>float</code> field.
	 *
	 * @see #deriveVasteAfstand()
	 * @see #getVasteAfstand()
	 * @see #setVasteAfstand(double)
	 */
	public static final String VASTE_AFSTAND = "vasteAfstand";

	/**
	 * Value object for <code>float</code> field <code>vasteAfstand</code>.
	 *
	 * @see #VASTE_AFSTAND
	 */
	public final FloatValue _vasteAfstand = new FloatValue( this, false, FieldValue.Protection.EDITABLE, VASTE_AFSTAND );

	/**
	 * Type of <code>condition boolean</code> field.
	 *
	 * @see #deriveCondition(ExpressionContext)
	 * @see #isCondition(ExpressionContext)
	 * @see #setCondition(boolean)
	 */
	public static final String CONDITION = "condition";

	/**
	 * Value object for <code>condition boolean</code> field <code>condition</code>.
	 *
	 * @see #CONDITION
	 */
	public final BooleanValue _condition = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, CONDITION );

	/**
	 * Construct ROM object.
	 *
	 * @param rom ROM.
	 */
	public VerdeelRuimteTemplate( final RomModel<?> rom )
	{
		super( rom );

		// Fields are registered in declaration order; getFieldValue and getReferencedObjects below
		// assume these same nine names, so a field added here must also be added to both.
		addField( _horizontal );
		addField( _objects );
		addField( _spaces );
		addField( _accessories );
		addField( _minimumWidth );
		addField( _minimumHeight );
		addField( _verdeling );
		addField( _vasteAfstand );
		addField( _condition );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 */
	public VerdeelRuimteTemplate( final RomModel<?> rom, final @Nullable nobody parent )
	{
		// When a parent is given, its ROM takes precedence over the rom argument, so the object
		// always lives in the same model as its parent; rom is only used when parent is null.
		this( (parent != null) ? parent.getROM() : rom );
		// init runs after the this(...) call so all fields are already registered before the
		// parent is attached.
		init( parent );
	}


	/**
	 * HANDMATIG is the derived default from deriveVerdeling; reordering constants changes their
	 * ordinal values, which matters if ordinals are stored anywhere.
	 */
	public enum Verdeling
	{

		HANDMATIG,
		VASTE_AFSTAND,
		VAST_AANTAL

	}


	/**
	 * Check if direction is horizontal.
	 * <p>
	 * Normally, the layout is horizontal.
	 *
	 * @return <code>true</code>: Placed horizontally.
	 * </p><p>
	 * <code>false</code>: Placed vertically.
	 */
	public boolean isHorizontal()
	{
		/*
		 * Get boolean field, deriving value if not explicitly set.
		 */
		return _horizontal.needUpdate() ? _horizontal.setDerived( deriveHorizontal() ) : _horizontal.get();
	}

	/**
	 * Derive <code>horizontal</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setHorizontal</code> method.
	 *
	 * @return Derived boolean value.
	 * @see #setHorizontal(boolean)
	 */
	public boolean deriveHorizontal()
	{
		/*
		 * Default for field.
		 */
		return true;
	}

	/**
	 * Set new <code>horizontal</code> value.
	 *
	 * @param horizontal Boolean value.
	 * @see #isHorizontal()
	 */
	public void setHorizontal( final boolean horizontal )
	{
		// An explicit value set here overrides deriveHorizontal, which would otherwise yield true.
		_horizontal.set( horizontal );
	}

	/**
	 * Get list of panel objects.
	 *
	 * @return List of panel objects.
	 */
	public AugmentedList<VerdeelRuimteTemplateObject> getObjects()
	{
		/*
		 * Get aggregation field, deriving list if not explicitly set.
		 */
		if ( _objects.needUpdate() )
		{
			// deriveObjects fills the aggregation in place; updateDone is called only afterwards
			// so the list is marked current once derivation has run.
			deriveObjects();
			return _objects.updateDone();
		}

		return _objects;
	}

	/**
	 * Derive <code>objects</code> value.
	 */
	public void deriveObjects()
	{
		/*
		 * Nothing to derive by default.
		 */
	}

	/**
	 * Get list of subdivisions.
	 *
	 * @return List of subdivisions.
	 */
	public AugmentedList<VerdeelRuimteTemplate> getSpaces()
	{
		/*
		 * Get aggregation field, deriving list if not explicitly set.
		 */
		if ( _spaces.needUpdate() )
		{
			// Derivation calls getObjects, so asking for spaces may first trigger derivation of
			// objects.
			deriveSpaces();
			return _spaces.updateDone();
		}

		return _spaces;
	}

	/**
	 * Derive <code>spaces</code> value.
	 */
	public void deriveSpaces()
	{
		/*
		 * Create spaces based on objects.
		 */
		_spaces.setLength( getObjects().size() + 1 );
	}

	/**
	 * Get list of accessories.
	 *
	 * @return List of accessories.
	 */
	public AugmentedList<VerdeelRuimteTemplateAccessory> getAccessories()
	{
		/*
		 * Get aggregation field, deriving list if not explicitly set.
		 */
		if ( _accessories.needUpdate() )
		{
			// Same derive-then-mark pattern as objects; the default derivation adds nothing, so
			// the list holds only explicitly added accessories.
			deriveAccessories();
			return _accessories.updateDone();
		}

		return _accessories;
	}

	/**
	 * Derive <code>accessories</code> value.
	 */
	public void deriveAccessories()
	{
		/*
		 * Nothing to derive by default.
		 */
	}

	/**
	 * Get Minimum width.
	 *
	 * @return Minimum width.
	 */
	public double getMinimumWidth()
	{
		/*
		 * Get double field, deriving value if not explicitly set.
		 */
		return _minimumWidth.needUpdate() ? _minimumWidth.setDerived( deriveMinimumWidth() ) : _minimumWidth.get();
	}

	/**
	 * Derive <code>minimumWidth</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setMinimumWidth</code> method.
	 *
	 * @return Derived double value.
	 * @see #setMinimumWidth(double)
	 */
	public double deriveMinimumWidth()
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Set new <code>minimumWidth</code> value.
	 *
	 * @param minimumWidth Double value.
	 * @see #getMinimumWidth()
	 */
	public void setMinimumWidth( final double minimumWidth )
	{
		_minimumWidth.set( minimumWidth );
	}

	/**
	 * Get Minimum height.
	 *
	 * @return Minimum height.
	 */
	public double getMinimumHeight()
	{
		/*
		 * Get double field, deriving value if not explicitly set.
		 */
		return _minimumHeight.needUpdate() ? _minimumHeight.setDerived( deriveMinimumHeight() ) : _minimumHeight.get();
	}

	/**
	 * Derive <code>minimumHeight</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setMinimumHeight</code> method.
	 *
	 * @return Derived double value.
	 * @see #setMinimumHeight(double)
	 */
	public double deriveMinimumHeight()
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Set new <code>minimumHeight</code> value.
	 *
	 * @param minimumHeight Double value.
	 * @see #getMinimumHeight()
	 */
	public void setMinimumHeight( final double minimumHeight )
	{
		_minimumHeight.set( minimumHeight );
	}

	/**
	 * Get Object distribution within the space.
	 *
	 * @return Object distribution within the space.
	 */
	public Verdeling getVerdeling()
	{
		/*
		 * Get enumeration field, deriving value if not explicitly set.
		 */
		return _verdeling.needUpdate() ? _verdeling.setDerived( deriveVerdeling() ) : _verdeling.get();
	}

	/**
	 * Derive <code>verdeling</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setVerdeling</code> method.
	 *
	 * @return Derived enumeration value.
	 * @see #setVerdeling(Verdeling)
	 */
	public Verdeling deriveVerdeling()
	{
		/*
		 * Default for field.
		 */
		return Verdeling.HANDMATIG;
	}

	/**
	 * Set new <code>verdeling</code> value.
	 *
	 * @param verdeling New value for field.
	 * @see #getVerdeling()
	 */
	public void setVerdeling( final Verdeling verdeling )
	{
		// An explicit value here overrides the HANDMATIG default from deriveVerdeling.
		_verdeling.set( verdeling );
	}

	/**
	 * Get Space between objects.
	 *
	 * @return Space between objects.
	 */
	public double getVasteAfstand()
	{
		/*
		 * Get double field, deriving value if not explicitly set.
		 */
		return _vasteAfstand.needUpdate() ? _vasteAfstand.setDerived( deriveVasteAfstand() ) : _vasteAfstand.get();
	}

	/**
	 * Derive <code>vasteAfstand</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the
	 * <code>setVasteAfstand</code> method.
	 *
	 * @return Derived double value.
	 * @see #setVasteAfstand(double)
	 */
	public double deriveVasteAfstand()
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Set new <code>vasteAfstand</code> value.
	 *
	 * @param vasteAfstand Double value.
	 * @see #getVasteAfstand()
	 */
	public void setVasteAfstand( final double vasteAfstand )
	{
		// An explicit distance here overrides the 0.0 default from deriveVasteAfstand.
		_vasteAfstand.set( vasteAfstand );
	}

	/**
	 * Check if this object should be available.
	 *
	 * @param context Expression context with parameter values.
	 * @return <code>true</code>: Object is available.
	 * </p><p>
	 * <code>false</code>: Object is not available.
	 */
	public boolean isCondition( final ExpressionContext context )
	{
		/*
		 * Get condition field.
		 */
		final boolean result;
		// An evaluated expression always wins and is recomputed on every call with the given
		// context; nothing is cached for that case.
		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( context ).booleanValue();
		}
		else
		{
			// The cached value is reused when set explicitly, or when no outside context is given
			// (null or this object itself) and the cache is still current; any other context
			// forces a fresh derivation, since a derived value may depend on that context.
			if ( _condition.isExplicit() || ( ( ( context == null ) || ( context == this ) ) && !_condition.needUpdate() ) )
			{
				result = _condition.get();
			}
			else
			{
				// setDerived stores the value and returns it, so the result is cached for later
				// context-free calls.
				result = _condition.setDerived( deriveCondition( context ) );
			}
		}

		return result;
	}

	/**
	 * Derive <code>condition</code> value.
	 * <p>
	 * The value derived from this method is only used if no explicit value was set using the <code>setCondition</code>
	 * method.
	 *
	 * @param context Expression context with parameter values; may be <code>null</code>.
	 * @return Derived boolean value.
	 * @see #setCondition(boolean)
	 */
	public boolean deriveCondition( final ExpressionContext context )
	{
		/*
		 * Default for field.
		 */
		return true;
	}

	/**
	 * Set new <code>condition</code> value.
	 *
	 * @param condition Boolean value.
	 * @see #isCondition(ExpressionContext)
	 */
	public void setCondition( final boolean condition )
	{
		// After this call isExplicit holds, so isCondition returns this value for every context
		// unless the field is evaluated.
		_condition.set( condition );
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent Parent.
	 */
	protected void init( final nobody parent )
	{
		super.init( parent );
	}
	
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch( fieldName )
		{
			case HORIZONTAL:
				result = isHorizontal();
				break;
			case OBJECTS:
				result = getObjects();
				break;
			case SPACES:
				result = getSpaces();
				break;
			case ACCESSORIES:
				result = getAccessories();
				break;
			case MINIMUM_WIDTH:
				result = getMinimumWidth();
				break;
			case MINIMUM_HEIGHT:
				result = getMinimumHeight();
				break;
			case VERDELING:
				result = getVerdeling();
				break;
			case VASTE_AFSTAND:
				result = getVasteAfstand();
				break;
			case CONDITION:
				// Generic field access has no expression context, so the condition is read or
				// derived with null.
				result = isCondition( (ExpressionContext)null );
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}
	
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result,
	                                                             final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Parent references come first through super, then the three aggregations; each getter may
		// trigger derivation before its members are collected.
		getReferencedObjects( result, visited, filter, getObjects() );
		getReferencedObjects( result, visited, filter, getSpaces() );
		getReferencedObjects( result, visited, filter, getAccessories() );
	}

	/**
	 * Get parent object.
	 *
	 * @return Parent.
	 */
	@Override
	public nobody getParent()
	{
		/*
		 * This class has no parent.
		 */
		return null;
	}

	/**
	 * super.setParent runs before the check, so a non-null parent is already applied when the
	 * AssertionError is thrown; only null is accepted.
	 */
	@Override
	public void setParent( final RomObject parent )
	{
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

}
