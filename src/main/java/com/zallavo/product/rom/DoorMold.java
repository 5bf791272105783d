package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * Option definition for a door mold: each field is stored in a ROM value object and, unless set
 * explicitly, is filled in lazily from its derive method the first time it is read after an update
 * is needed.
 */
public class DoorMold
	extends ConfigurableOptionDefinition
{
	//  Name(s) of fields.

	public static final String CONDITION = "condition";

	public static final String ARTICLE = "article";

	public static final String CATEGORY = "category";

	public static final String PANEL_MOLD = "panelMold";

	public static final String DECORS = "decors";

	public static final String FILLINGS = "fillings";

	public static final String GRIP_OFFSET_X = "gripOffsetX";

	public static final String GRIP_OFFSET_Z = "gripOffsetZ";

	public static final String GRIP_LEFT = "gripLeft";

	public static final String GRIP_RIGHT = "gripRight";

	//  Field declarations.

	public final com.rentario.rom.BooleanValue _condition = new com.rentario.rom.BooleanValue( this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, CONDITION );

	public final com.rentario.rom.StringValue _article = new com.rentario.rom.StringValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, ARTICLE );

	public final com.rentario.rom.StringValue _category = new com.rentario.rom.StringValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, CATEGORY );

	public final com.rentario.rom.ReferenceValue<PanelMold> _panelMold = new com.rentario.rom.ReferenceValue<PanelMold>( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, PANEL_MOLD );

	public final com.rentario.rom.RomAggregation<DoorFilling> _decors = new com.rentario.rom.RomAggregation<DoorFilling>( this, false, com.rentario.rom.FieldValue.Protection.AUTOMATIC, DECORS, new com.rentario.rom.ReferenceValue<DoorFilling>( this, false, com.rentario.rom.FieldValue.Protection.AUTOMATIC, null ) );

	public final com.rentario.rom.RomAggregation<DoorFilling> _fillings = new com.rentario.rom.RomAggregation<DoorFilling>( this, false, com.rentario.rom.FieldValue.Protection.AUTOMATIC, FILLINGS, new com.rentario.rom.ReferenceValue<DoorFilling>( this, false, com.rentario.rom.FieldValue.Protection.AUTOMATIC, null ) );

	public final com.rentario.rom.FloatValue _gripOffsetX = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, GRIP_OFFSET_X );

	public final com.rentario.rom.FloatValue _gripOffsetZ = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, GRIP_OFFSET_Z );

	public final com.rentario.rom.BooleanValue _gripLeft = new com.rentario.rom.BooleanValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, GRIP_LEFT );

	public final com.rentario.rom.BooleanValue _gripRight = new com.rentario.rom.BooleanValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, GRIP_RIGHT );

	//  Constructor.

	/**
	 * Construct DoorMold.
	 *
	 * @param   model   Data model in which this object resides.
	 */
	public DoorMold( final RomModel<?> model )
	{
		super( model );

		// The order of these addField calls is the order in which the fields are registered on the
		// object; each field must be added here, or the base class will not know about it.
		addField( _condition );
		addField( _article );
		addField( _category );
		addField( _panelMold );
		addField( _decors );
		addField( _fillings );
		addField( _gripOffsetX );
		addField( _gripOffsetZ );
		addField( _gripLeft );
		addField( _gripRight );
	}

	/**
	 * Construct DoorMold.
	 *
	 * @param   model   Data model in which this object resides.
	 * @param   parent  Parent object.
	 */
	public DoorMold( final RomModel<?> model, final @Nullable nobody parent )
	{
		// When a parent is given, the object is built in the parent's model and the model argument
		// is ignored; init must run after the fields are registered by the other constructor.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//  Getter/setter methods.

	/**
	 * Check if condition.
	 *
	 * @param   context Context of evaluation.
	 *
	 * @return  {@code true} if condition; {@code false} otherwise.
	 */
	public boolean isCondition( final com.rentario.propertyeditors.expression.ExpressionContext context )
	{
		final boolean result;
		// An evaluated condition is always recomputed from the context and never cached here.
		if ( _condition.isEvaluated() )
		{
			result = _condition.evaluate( context );
		}
		else if ( !_condition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _condition.needUpdate() ) )
		{
			// A derived value is recomputed when the field is not explicit and either a foreign
			// context is given or the field needs an update; passing this object or null as
			// context reuses the stored value unless an update is due.
			result = _condition.setDerived( deriveCondition( context ) );
		}
		else
		{
			result = _condition.get();
		}

		return result;
	}

	/**
	 * Derive condition.
	 *
	 * @param   context Context of evaluation.
	 *
	 * @return  {@code true} if condition; {@code false} otherwise.
	 */
	public boolean deriveCondition( final com.rentario.propertyeditors.expression.ExpressionContext context )
	{
		// With no override, the condition is always true, so the mold applies everywhere.
		return true;
	}

	/**
	 * Change condition.
	 *
	 * @param   condition  New condition.
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Returns article number.
	 *
	 * @return  Article number.
	 */
	public String getArticle()
	{
		final String result;
		// Reads the stored value while it is current; otherwise it derives a new one, stores it as
		// derived, and returns it.
		if ( !_article.needUpdate() )
		{
			result = _article.get();
		}
		else
		{
			result = _article.setDerived( deriveArticle() );
		}

		return result;
	}

	/**
	 * Derived article number.
	 *
	 * @return  Derived article number.
	 */
	public String deriveArticle()
	{
		// With no override, the derived article is an empty string rather than null.
		return "";
	}

	/**
	 * Update article number.
	 */
	public void setArticle( final String article )
	{
		_article.set( article );
	}

	/**
	 * Returns category.
	 *
	 * @return  Category.
	 */
	public String getCategory()
	{
		final String result;
		if ( !_category.needUpdate() )
		{
			result = _category.get();
		}
		else
		{
			result = _category.setDerived( deriveCategory() );
		}

		return result;
	}

	/**
	 * Derived category.
	 *
	 * @return  Derived category.
	 */
	public String deriveCategory()
	{
		return "";
	}

	/**
	 * Update category.
	 */
	public void setCategory( final String category )
	{
		_category.set( category );
	}

	/**
	 * Returns Pointer to {@link PanelMold} for door.
	 *
	 * @return  Pointer to {@link PanelMold} for door.
	 */
	public PanelMold getPanelMold()
	{
		final PanelMold result;
		if ( !_panelMold.needUpdate() )
		{
			result = _panelMold.get();
		}
		else
		{
			result = _panelMold.setDerived( derivePanelMold() );
		}

		return result;
	}

	/**
	 * Derive pointer to {@link PanelMold} for door.
	 *
	 * @return  Pointer to {@link PanelMold} for door.
	 */
	public PanelMold derivePanelMold()
	{
		// With no override, no panel mold is derived, so getPanelMold and deriveName must handle
		// null.
		return null;
	}

	/**
	 * Change pointer to {@link PanelMold} for door.
	 *
	 * @param   panelMold  New pointer to {@link PanelMold} for door.
	 */
	public void setPanelMold( final PanelMold panelMold )
	{
		_panelMold.set( panelMold );
	}

	/**
	 * Returns available decors.
	 *
	 * @return  Available decors.
	 */
	public AugmentedList<DoorFilling> getDecors()
	{
		final AugmentedList<DoorFilling> result;
		if ( !_decors.needUpdate() )
		{
			result = _decors;
		}
		else
		{
			// deriveDecors fills the aggregation in place, and updateDone then marks it current
			// and returns it; the order of these two calls matters.
			deriveDecors();
			result = _decors.updateDone();
		}

		return result;
	}

	/**
	 * Derive available decors.
	 */
	public void deriveDecors()
	{
	}

	/**
	 * Returns available fillings.
	 *
	 * @return  Available fillings.
	 */
	public AugmentedList<DoorFilling> getFillings()
	{
		final AugmentedList<DoorFilling> result;
		if ( !_fillings.needUpdate() )
		{
			result = _fillings;
		}
		else
		{
			// deriveFillings fills the aggregation in place before updateDone marks it current,
			// just as for decors.
			deriveFillings();
			result = _fillings.updateDone();
		}

		return result;
	}

	/**
	 * Derive available fillings.
	 */
	public void deriveFillings()
	{
	}

	/**
	 * Returns horizontal grip offset.
	 *
	 * @return  Horizontal grip offset.
	 */
	public double getGripOffsetX()
	{
		final double result;
		if ( !_gripOffsetX.needUpdate() )
		{
			result = _gripOffsetX.get();
		}
		else
		{
			result = _gripOffsetX.setDerived( deriveGripOffsetX() );
		}

		return result;
	}

	/**
	 * Derive horizontal grip offset.
	 *
	 * @return  Horizontal grip offset.
	 */
	public double deriveGripOffsetX()
	{
		return 0.0;
	}

	/**
	 * Change horizontal grip offset.
	 *
	 * @param   gripOffsetX  New horizontal grip offset.
	 */
	public void setGripOffsetX( final double gripOffsetX )
	{
		_gripOffsetX.set( gripOffsetX );
	}

	/**
	 * Returns vertical grip offset.
	 *
	 * @return  Vertical grip offset.
	 */
	public double getGripOffsetZ()
	{
		final double result;
		if ( !_gripOffsetZ.needUpdate() )
		{
			result = _gripOffsetZ.get();
		}
		else
		{
			result = _gripOffsetZ.setDerived( deriveGripOffsetZ() );
		}

		return result;
	}

	/**
	 * Derive vertical grip offset.
	 *
	 * @return  Vertical grip offset.
	 */
	public double deriveGripOffsetZ()
	{
		return 0.0;
	}

	/**
	 * Change vertical grip offset.
	 *
	 * @param   gripOffsetZ  New vertical grip offset.
	 */
	public void setGripOffsetZ( final double gripOffsetZ )
	{
		_gripOffsetZ.set( gripOffsetZ );
	}

	/**
	 * Returns True if grip on the left-hand side of the door is available.
	 *
	 * @return  True if grip on the left-hand side of the door is available.
	 */
	public boolean isGripLeft()
	{
		final boolean result;
		if ( !_gripLeft.needUpdate() )
		{
			result = _gripLeft.get();
		}
		else
		{
			result = _gripLeft.setDerived( deriveGripLeft() );
		}

		return result;
	}

	/**
	 * Derive true if grip on the left-hand side of the door is available.
	 *
	 * @return  True if grip on the left-hand side of the door is available.
	 */
	public boolean deriveGripLeft()
	{
		// Grips are allowed on both sides unless set otherwise.
		return true;
	}

	/**
	 * Change true if grip on the left-hand side of the door is available.
	 *
	 * @param   gripLeft  New true if grip on the left-hand side of the door is available.
	 */
	public void setGripLeft( final boolean gripLeft )
	{
		_gripLeft.set( gripLeft );
	}

	/**
	 * Returns True if grip on the right-hand side of the door is available.
	 *
	 * @return  True if grip on the right-hand side of the door is available.
	 */
	public boolean isGripRight()
	{
		final boolean result;
		if ( !_gripRight.needUpdate() )
		{
			result = _gripRight.get();
		}
		else
		{
			result = _gripRight.setDerived( deriveGripRight() );
		}

		return result;
	}

	/**
	 * Derive true if grip on the right-hand side of the door is available.
	 *
	 * @return  True if grip on the right-hand side of the door is available.
	 */
	public boolean deriveGripRight()
	{
		return true;
	}

	/**
	 * Change true if grip on the right-hand side of the door is available.
	 *
	 * @param   gripRight  New true if grip on the right-hand side of the door is available.
	 */
	public void setGripRight( final boolean gripRight )
	{
		_gripRight.set( gripRight );
	}

	//  RomObjectBase overrides.

	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Get field value by name.
	 *
	 * @param   fieldName  Name of the field.
	 *
	 * @return  Field value.
	 *
	 * @throws  NoSuchFieldException if the field is not supported.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case CONDITION:
				// A null context keeps the stored condition unless an update is due, so reading by
				// name never uses a foreign context.
				result = isCondition( null );
				break;

			case ARTICLE:
				result = getArticle();
				break;

			case CATEGORY:
				result = getCategory();
				break;

			case PANEL_MOLD:
				result = getPanelMold();
				break;

			case DECORS:
				result = getDecors();
				break;

			case FILLINGS:
				result = getFillings();
				break;

			case GRIP_OFFSET_X:
				result = getGripOffsetX();
				break;

			case GRIP_OFFSET_Z:
				result = getGripOffsetZ();
				break;

			case GRIP_LEFT:
				result = isGripLeft();
				break;

			case GRIP_RIGHT:
				result = isGripRight();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Adds the panel mold, decors and fillings to the references gathered by the base class; each
	 * getter may trigger derivation first.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final java.util.Collection<? super T> result, final java.util.Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getPanelMold() );
		getReferencedObjects( result, visited, filter, getDecors() );
		getReferencedObjects( result, visited, filter, getFillings() );
	}

	/**
	 * Get parent object. This object never has a parent.
	 *
	 * @return  {@code null}.
	 */
	@Override
	public nobody getParent()
	{
		return null;
	}

	/**
	 * Change parent of this object.
	 *
	 * @param   parent  New parent.
	 */
	@Override
	public void setParent( final RomObject parent )
	{
		// The base class applies the change before the check, so a non-null parent is already set
		// when the AssertionError is thrown.
		super.setParent( parent );
		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/**
	 * Copy all fields from given source object to this object.
	 *
	 * @param   other  Other object to be copied.
	 */
	public void copy( final DoorMold other )
	{
		// Copies through the other object's getters, so derived values arrive here as plain set
		// values. The condition field is not copied.
		getDisplayName().set( other.getDisplayName() );
		getDescription().set( other.getDescription() );
		_image.set( other.getImage() );
		_article.set( other.getArticle() );
		_category.set( other.getCategory() );
		_panelMold.set( other.getPanelMold() );
		// The aggregations are replaced in place with setAll, not reassigned, because the fields
		// are final.
		getDecors().setAll( other.getDecors() );
		getFillings().setAll( other.getFillings() );
		_gripOffsetX.set( other.getGripOffsetX() );
		_gripOffsetZ.set( other.getGripOffsetZ() );
		_gripLeft.set( other.isGripLeft() );
		_gripRight.set( other.isGripRight() );
	}

	/**
	 * The name follows the panel mold's name, or is an empty string when there is no panel mold.
	 */
	@Override
	public String deriveName()
	{
		final PanelMold panelMold;
		return ( ( panelMold = getPanelMold() ) == null ) ? "" : panelMold.getName();
	}
}
