package com.zallavo.product.rom;

import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Generic settings that define how panels are constructed and worked on.
 *
 */
public class PanelSettings
	extends RomObject
{
	/**
	 * This enumeration defines the choices for side finishes.
	 */
	public enum SideFinishType
	{
		/**
		 * No side finish.
		 */
		NONE,

		/**
		 * The default side finish.
		 */
		DEFAULT,

		/**
		 * The first alternative side finish.
		 */
		ALTERNATIVE,

		/**
		 * A side finish that is defined in the panel itself.
		 */
		FIXED
	}

	/**
	 * This enumeration defines the choices for the order in which the edges
	 * of a panel should be banded.
	 */
	public enum EdgebandOrder
	{
		/**
		 * All horizontal short edges, then all vertical long edges,
		 * horizontal long edges and vertical short edges.
		 */
		SHORT_LONG_HOR_VER,

		/**
		 * All horizontal short edges, then all vertical long edges,
		 * vertical short edges and horizontal long edges.
		 */
		SHORT_LONG_VER_HOR,

		/**
		 * All horizontal edges, then all vertical edges.
		 */
		HOR_VER,

		/**
		 * All vertical edges, then all horizontal edges.
		 */
		VER_HOR,

		/**
		 * All horizontal long edges, then all vertical short edges,
		 * horizontal short edges and vertical long edges.
		 */
		LONG_SHORT_HOR_VER,

		/**
		 * All horizontal long edges, then all vertical short edges,
		 * vertical long edges and horizontal short edges.
		 */
		LONG_SHORT_VER_HOR
	}

	/**
	 * Name of 'fixedEdgeband' property.
	 */
	public static final String FIXED_EDGEBAND = "fixedEdgeband";

	/**
	 * 'fixedEdgeband' property.
	 *
	 * The default finish on all exposed panel sides.
	 */
	public final ExternalReferenceValue<EdgebandMaterial> _fixedEdgeband = new ExternalReferenceValue<EdgebandMaterial>( this , false , FieldValue.Protection.EDITABLE , FIXED_EDGEBAND , EdgebandMaterial.class );

	/**
	 * Name of 'allowExtraEdgeband' property.
	 */
	public static final String ALLOW_EXTRA_EDGEBAND = "allowExtraEdgeband";

	/**
	 * 'allowExtraEdgeband' property.
	 *
	 * Indicate whether panels are allowed to have edgeband on one, two, or three
	 * edges. If not set, the only edgeband that can be used is the one that
	 * is defined for all exposed edges.
	 */
	public final BooleanValue _allowExtraEdgeband = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , ALLOW_EXTRA_EDGEBAND );

	/**
	 * Name of 'defaultEdgebandOrder' property.
	 */
	public static final String DEFAULT_EDGEBAND_ORDER = "defaultEdgebandOrder";

	/**
	 * 'defaultEdgebandOrder' property.
	 *
	 * The order that should generally be used for edgeband.
	 */
	public final EnumValue<EdgebandOrder> _defaultEdgebandOrder = new EnumValue<EdgebandOrder>( this , false , FieldValue.Protection.EDITABLE , DEFAULT_EDGEBAND_ORDER , EdgebandOrder.class );

	/**
	 * Name of 'frontEdgebandOrder' property.
	 */
	public static final String FRONT_EDGEBAND_ORDER = "frontEdgebandOrder";

	/**
	 * 'frontEdgebandOrder' property.
	 *
	 * The order that should be used for front edgeband.
	 */
	public final EnumValue<EdgebandOrder> _frontEdgebandOrder = new EnumValue<EdgebandOrder>( this , false , FieldValue.Protection.EDITABLE , FRONT_EDGEBAND_ORDER , EdgebandOrder.class );

	/**
	 * Name of 'minimumPanelSizes' property.
	 */
	public static final String MINIMUM_PANEL_SIZES = "minimumPanelSizes";

	/**
	 * 'minimumPanelSizes' property.
	 *
	 * Relation between standard height and minimum depth and thickness.
	 */
	public final RomAggregation<ConditionalVector3d> _minimumPanelSizes = new RomAggregation<ConditionalVector3d>( this , false , FieldValue.Protection.AUTOMATIC , MINIMUM_PANEL_SIZES , new ReferenceValue<ConditionalVector3d>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name of 'maximumPanelSizes' property.
	 */
	public static final String MAXIMUM_PANEL_SIZES = "maximumPanelSizes";

	/**
	 * 'maximumPanelSizes' property.
	 *
	 * Relation between standard height and maximum depth and thickness.
	 */
	public final RomAggregation<ConditionalVector3d> _maximumPanelSizes = new RomAggregation<ConditionalVector3d>( this , false , FieldValue.Protection.AUTOMATIC , MAXIMUM_PANEL_SIZES , new ReferenceValue<ConditionalVector3d>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 */
	public PanelSettings( final RomModel<?> model )
	{
		// Fields are registered right after the superclass constructor. Every field used by the
		// getters below must be added here to take part in the model's field handling.
		super( model );

		addField( _fixedEdgeband );
		addField( _allowExtraEdgeband );
		addField( _defaultEdgebandOrder );
		addField( _frontEdgebandOrder );

		// The two size aggregations hold references to ConditionalVector3d objects. Their element
		// reference values have no field name of their own.
		addField( _minimumPanelSizes );
		addField( _maximumPanelSizes );
	}

	/**
	 * Construct new object.
	 *
	 * @param model  Model that contains the object.
	 * @param parent Parent of new object (may be {@code null}).
	 */
	public PanelSettings( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// The parent's model takes precedence over the model argument. init runs only after all
		// fields are registered.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Get the default 'fixedEdgeband' property.
	 *
	 * @return Current value.
	 */
	public EdgebandMaterial getFixedEdgeband()
	{
		// Each getter uses the stored value unless the field needs an update. Only then does it
		// call its derive method and store the result through setDerived.
		if ( !_fixedEdgeband.needUpdate() )
			return _fixedEdgeband.get();

		// The derived default is null, so with no explicit value there is no fixed edgeband
		// material.
		return _fixedEdgeband.setDerived( deriveFixedEdgeband() );
	}

	/**
	 * Derive the 'fixedEdgeband' property.
	 */
	public EdgebandMaterial deriveFixedEdgeband()
	{
		// Default when no value is set: no fixed edgeband.
		return null;
	}

	/**
	 * Set a new value for the 'fixedEdgeband' property.
	 *
	 * @param fixedEdgeband New property value.
	 */
	public void setFixedEdgeband( final EdgebandMaterial fixedEdgeband )
	{
		_fixedEdgeband.set( fixedEdgeband );
	}

	/**
	 * Get the default 'allowExtraEdgeband' property.
	 *
	 * @return Current value.
	 */
	public boolean isAllowExtraEdgeband()
	{
		if ( !_allowExtraEdgeband.needUpdate() )
			return _allowExtraEdgeband.get();

		// With no explicit value, extra edgeband defaults to not allowed. Only the edgeband for
		// all exposed edges applies then.
		return _allowExtraEdgeband.setDerived( deriveAllowExtraEdgeband() );
	}

	/**
	 * Derive the 'allowExtraEdgeband' property.
	 */
	public boolean deriveAllowExtraEdgeband()
	{
		// Default when no value is set: extra edgeband not allowed.
		return false;
	}

	/**
	 * Set a new value for the 'allowExtraEdgeband' property.
	 *
	 * @param allowExtraEdgeband New property value.
	 */
	public void setAllowExtraEdgeband( final boolean allowExtraEdgeband )
	{
		_allowExtraEdgeband.set( allowExtraEdgeband );
	}

	/**
	 * Get the default 'defaultEdgebandOrder' property.
	 *
	 * @return Current value.
	 */
	public EdgebandOrder getDefaultEdgebandOrder()
	{
		if ( !_defaultEdgebandOrder.needUpdate() )
			return _defaultEdgebandOrder.get();

		// The general order defaults to SHORT_LONG_HOR_VER while the front order defaults to
		// VER_HOR. The two settings can differ unless set explicitly.
		return _defaultEdgebandOrder.setDerived( deriveDefaultEdgebandOrder() );
	}

	/**
	 * Derive the 'defaultEdgebandOrder' property.
	 */
	public EdgebandOrder deriveDefaultEdgebandOrder()
	{
		// Default edgeband order when none is set.
		return EdgebandOrder.SHORT_LONG_HOR_VER;
	}

	/**
	 * Set a new value for the 'defaultEdgebandOrder' property.
	 *
	 * @param defaultEdgebandOrder New property value.
	 */
	public void setDefaultEdgebandOrder( final EdgebandOrder defaultEdgebandOrder )
	{
		_defaultEdgebandOrder.set( defaultEdgebandOrder );
	}

	/**
	 * Get the default 'frontEdgebandOrder' property.
	 *
	 * @return Current value.
	 */
	public EdgebandOrder getFrontEdgebandOrder()
	{
		if ( !_frontEdgebandOrder.needUpdate() )
			return _frontEdgebandOrder.get();

		return _frontEdgebandOrder.setDerived( deriveFrontEdgebandOrder() );
	}

	/**
	 * Derive the 'frontEdgebandOrder' property.
	 */
	public EdgebandOrder deriveFrontEdgebandOrder()
	{
		// Default front edgeband order when none is set; it differs from the general default.
		return EdgebandOrder.VER_HOR;
	}

	/**
	 * Set a new value for the 'frontEdgebandOrder' property.
	 *
	 * @param frontEdgebandOrder New property value.
	 */
	public void setFrontEdgebandOrder( final EdgebandOrder frontEdgebandOrder )
	{
		_frontEdgebandOrder.set( frontEdgebandOrder );
	}

	/**
	 * Get the 'minimumPanelSizes' property.
	 *
	 * @return Current value, guaranteed not {@code null}.
	 */
	public AugmentedList<ConditionalVector3d> getMinimumPanelSizes()
	{
		// The aggregation itself is returned, never a copy. Callers see later changes to it, and
		// it is never null.
		if ( !_minimumPanelSizes.needUpdate() )
			return _minimumPanelSizes;

		// The derive method adds nothing, so the list holds only entries put there by other code.
		deriveMinimumPanelSizes();

		// updateDone marks the aggregation current, so the next call returns it without deriving
		// again.
		return _minimumPanelSizes.updateDone();
	}

	/**
	 * Derive the 'minimumPanelSizes' property.
	 */
	public void deriveMinimumPanelSizes()
	{
	}

	/**
	 * Get the 'maximumPanelSizes' property.
	 *
	 * @return Current value, guaranteed not {@code null}.
	 */
	public AugmentedList<ConditionalVector3d> getMaximumPanelSizes()
	{
		if ( !_maximumPanelSizes.needUpdate() )
			return _maximumPanelSizes;

		// Same lazy pattern as the minimum sizes; this list also starts empty unless filled
		// elsewhere.
		deriveMaximumPanelSizes();

		return _maximumPanelSizes.updateDone();
	}

	/**
	 * Derive the 'maximumPanelSizes' property.
	 */
	public void deriveMaximumPanelSizes()
	{
	}

	/**
	 * Initialize this object.
	 *
	 * @param parent Parent for this object.
	 */
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Get value of a specific field.
	 *
	 * @param fieldName Name of requested field.
	 *
	 * @return Requested field object.
	 *
	 * @throws NoSuchFieldException if the specified field doesn't exist.
	 */
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Field names map to the getters, so reading a field by name also triggers its derivation.
		// Unknown names go to the superclass, which declares NoSuchFieldException.
		switch ( fieldName )
		{
			case FIXED_EDGEBAND:
				return getFixedEdgeband();

			case ALLOW_EXTRA_EDGEBAND:
				// The primitive boolean is boxed to Boolean by the Object return type.
				return isAllowExtraEdgeband();

			case DEFAULT_EDGEBAND_ORDER:
				return getDefaultEdgebandOrder();

			case FRONT_EDGEBAND_ORDER:
				return getFrontEdgebandOrder();

			case MINIMUM_PANEL_SIZES:
				return getMinimumPanelSizes();

			case MAXIMUM_PANEL_SIZES:
				return getMaximumPanelSizes();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get objects referenced by this one.
	 *
	 * @param result     Result collection.
	 * @param visited    Already visited objects.
	 * @param filter     Filter class.
	 * @param      <T>   Type of objects to find.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > visited , final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// Size entries are reached through the getters, so they are derived, if needed, before
		// being collected.
		getReferencedObjects( result , visited , filter , getMinimumPanelSizes() );
		getReferencedObjects( result , visited , filter , getMaximumPanelSizes() );
	}

	/**
	 * Return panel settings for the given product line.
	 *
	 * @param model       Relevant model.
	 * @param productLine Product line to return panel settings for.
	 *
	 * @return Requested panel settings.
	 */
	public static PanelSettings forProductLine( final RomModel< ? > model , final ProductLine productLine )
	{
		// A missing product line is treated as a state error, not as "no settings". The message is
		// a key, not a sentence.
		if ( productLine == null )
			throw new IllegalStateException( "noProductLine" );

		// Settings are looked up by the product line's name, so two product lines with the same
		// name share one settings object.
		return model.getExternalObject( PanelSettings.class , productLine.name );
	}
}
