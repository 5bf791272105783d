package com.zallavo.factory.rom;

import com.zallavo.factory.rom.CNCOrigin.Orientation;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Format for a custom barcode operation.
 */
public class CustomBarcodeFormat extends RomObject
{
	/**
	 * Name of the {@link #_name} property.
	 */
	public static final String NAME = "name";

	/**
	 * Name of this barcode format.
	 */
	public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , "name" );

	/**
	 * Name of the {@link #_condition} property.
	 */
	public static final String CONDITION = "condition";

	/**
	 * Condition deciding whether the format applies.
	 */
	public final BooleanValue _condition = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "condition" );

	/**
	 * Name of the {@link #_originName} property.
	 */
	public static final String ORIGIN_NAME = "originName";

	/**
	 * Origin name.
	 */
	public final StringValue _originName = new StringValue( this , false , FieldValue.Protection.EDITABLE , "originName" );

	/**
	 * Name of the {@link #_horizontalPanelOrientation} property.
	 */
	public static final String HORIZONTAL_PANEL_ORIENTATION = "horizontalPanelOrientation";

	/**
	 * Orientation of the barcode along the horizontal barcode axis
	 */
	public final EnumValue<Orientation> _horizontalPanelOrientation = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE , "horizontalPanelOrientation" , Orientation.class);

	/**
	 * Name of the {@link #_verticalPanelOrientation} property.
	 */
	public static final String VERTICAL_PANEL_ORIENTATION = "verticalPanelOrientation";

	/**
	 * Orientation of the barcode along the vertical barcode axis
	 */
	public final EnumValue<Orientation> _verticalPanelOrientation = new EnumValue<>( this , false , FieldValue.Protection.EDITABLE , "verticalPanelOrientation" , Orientation.class);

	/**
	 * Name of the {@link #_variables} property.
	 */
	public static final String VARIABLES = "variables";

	/**
	 * Custom variables supported for this production.
	 */
	public final RomAggregation<CustomBarcodeVariable> _variables = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , "variables" ,
		new ReferenceValue<CustomBarcodeVariable>( this , false , FieldValue.Protection.AUTOMATIC , null )
	);

	/**
	 * Name of the {@link #_fragments} property.
	 */
	public static final String FRAGMENTS = "fragments";

	/**
	 * Barcode data formatting fragment.
	 */
	public final RomAggregation<CustomBarcodeFragment> _fragments = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , "fragments" ,
		new ReferenceValue<CustomBarcodeFragment>( this , false , FieldValue.Protection.AUTOMATIC , null )
	);

	/**
	 * Create object that is not intended to be added to a model yet.
	 *
	 * @param rom Reference object model.
	 */
	public CustomBarcodeFormat( final RomModel<?> rom )
	{
		super( rom );

		addField( _name );
		addField( _condition );
		addField( _originName );
		addField( _horizontalPanelOrientation );
		addField( _verticalPanelOrientation );
		addField( _variables );
		addField( _fragments );
	}

	/**
	 * Constructor that is used by model when loading the existing object.
	 *
	 * @param rom Reference object model.
	 */
	public CustomBarcodeFormat( final RomModel<?> rom , final @Nullable CustomOperationSettings parent )
	{
		// The parent's model takes precedence over the rom argument when a parent is given.
		this( ( parent != null ) ? parent.getROM() : rom );

		init( parent );
	}

	/**
	 * Get name of this barcode format.
	 *
	 * @return Name of this barcode format.
	 */
	public String getName()
	{
		if ( !_name.needUpdate() )
			return _name.get();

		return _name.setDerived( deriveName() );
	}

	public String deriveName()
	{
		return "";
	}

	/**
	 * Set value of {@link #NAME} property.
	 * Name of this barcode format.
	 *
	 * @param name New value.
	 */
	public void setName( final String name )
	{
		_name.set( name );
	}

	/**
	 * Check if the format applies.
	 *
	 * @param context Target context or {@code null} to get original property value.
	 *
	 * @return {@code true} if the condition is true; {@code false} otherwise.
	 */
	public boolean isCondition( @Nullable final ExpressionContext context )
	{
		// An expression on the condition always wins and is evaluated against the given context.
		if ( _condition.isEvaluated() )
			return _condition.evaluate( context );

		// Without an explicit value, the derived condition is recomputed for every context other
		// than null or this object, since the result may differ per context; otherwise it is
		// derived only when stale.
		if ( !_condition.isExplicit() && ( context != null && context != this || _condition.needUpdate() ) )
			return _condition.setDerived( deriveCondition( context ) );

		// An explicit value, or a still-valid cached derived value, is returned as stored.
		return _condition.get();
	}

	public boolean deriveCondition( final ExpressionContext context )
	{
		// By default the format applies everywhere.
		return true;
	}

	/**
	 * Set value of {@link #CONDITION} property.
	 * Condition deciding whether the format applies.
	 *
	 * @param condition New value.
	 */
	public void setCondition( final boolean condition )
	{
		_condition.set( condition );
	}

	/**
	 * Get origin name.
	 *
	 * @return Origin name.
	 */
	public String getOriginName()
	{
		if ( !_originName.needUpdate() )
			return _originName.get();

		return _originName.setDerived( deriveOriginName() );
	}

	public String deriveOriginName()
	{
		return "";
	}

	/**
	 * Set value of {@link #ORIGIN_NAME} property.
	 * Origin name.
	 *
	 * @param originName New value.
	 */
	public void setOriginName( final String originName )
	{
		_originName.set( originName );
	}

	/**
	 * Get orientation of the barcode along the horizontal barcode axis
	 *
	 * @return orientation of the barcode along the horizontal barcode axis
	 */
	public Orientation getHorizontalPanelOrientation()
	{
		if ( !_horizontalPanelOrientation.needUpdate() )
			return _horizontalPanelOrientation.get();

		return _horizontalPanelOrientation.setDerived( deriveHorizontalPanelOrientation() );
	}

	public Orientation deriveHorizontalPanelOrientation()
	{
		// Both panel orientations default to BASE unless set explicitly.
		return Orientation.BASE;
	}

	/**
	 * Set value of {@link #HORIZONTAL_PANEL_ORIENTATION} property.
	 * Orientation of the barcode along the horizontal barcode axis
	 *
	 * @param horizontalPanelOrientation New value.
	 */
	public void setHorizontalPanelOrientation( final Orientation horizontalPanelOrientation )
	{
		_horizontalPanelOrientation.set( horizontalPanelOrientation );
	}

	/**
	 * Get orientation of the barcode along the vertical barcode axis
	 *
	 * @return orientation of the barcode along the vertical barcode axis
	 */
	public Orientation getVerticalPanelOrientation()
	{
		if ( !_verticalPanelOrientation.needUpdate() )
			return _verticalPanelOrientation.get();

		return _verticalPanelOrientation.setDerived( deriveVerticalPanelOrientation() );
	}

	public Orientation deriveVerticalPanelOrientation()
	{
		return Orientation.BASE;
	}

	/**
	 * Set value of {@link #VERTICAL_PANEL_ORIENTATION} property.
	 * Orientation of the barcode along the vertical barcode axis
	 *
	 * @param verticalPanelOrientation New value.
	 */
	public void setVerticalPanelOrientation( final Orientation verticalPanelOrientation )
	{
		_verticalPanelOrientation.set( verticalPanelOrientation );
	}

	/**
	 * Get custom variables supported for this production.
	 *
	 * @return Custom variables supported for this production.
	 */
	public AugmentedList<CustomBarcodeVariable> getVariables()
	{
		if ( !_variables.needUpdate() )
			return _variables;

		// The derive hook runs before updateDone() so its entries are in place when the list is
		// returned; the base hook adds nothing.
		deriveVariables();
		return _variables.updateDone();
	}

	public void deriveVariables()
	{
	}

	/**
	 * Get barcode data formatting fragment.
	 *
	 * @return Barcode data formatting fragment.
	 */
	public AugmentedList<CustomBarcodeFragment> getFragments()
	{
		if ( !_fragments.needUpdate() )
			return _fragments;

		deriveFragments();
		return _fragments.updateDone();
	}

	public void deriveFragments()
	{
	}

	protected void init( @Nullable final CustomOperationSettings parent )
	{
		super.init( parent );
	}

	// Generated getFieldValue method.
	@Override
	public Object getFieldValue( @NotNull final String __property )
		throws NoSuchFieldException
	{
		switch ( __property )
		{
			case "name":                          return getName();
			// A null context reads the stored or expression-evaluated value rather than a value
			// for a specific context.
			case "condition":                     return isCondition( null );
			case "originName":                    return getOriginName();
			case "horizontalPanelOrientation":    return getHorizontalPanelOrientation( );
			case "verticalPanelOrientation":      return getVerticalPanelOrientation( );
			case "variables":                     return getVariables();
			case "fragments":                     return getFragments();
			default :                             return super.getFieldValue( __property );
		}
	}

	// Generated getReferencedObjects method.
	@Override
	protected <T extends RomObject> void getReferencedObjects(
		@NotNull final Collection<? super T> __accumulator ,
		@NotNull final Collection<RomObject> __parents ,
		@Nullable final Class<? extends T> __classFilter
	)
	{
		super.getReferencedObjects( __accumulator , __parents , __classFilter );
		// Variables and fragments go through their getters so any pending derivation runs before
		// their objects are collected.
		getReferencedObjects( __accumulator , __parents , __classFilter , getVariables() );
		getReferencedObjects( __accumulator , __parents , __classFilter , getFragments() );
	}

	@Override
	public CustomOperationSettings getParent()
	{
		return (CustomOperationSettings)super.getParent();
	}
}
