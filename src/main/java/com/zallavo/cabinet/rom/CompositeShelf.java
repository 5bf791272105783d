package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.CompositeShelfSystem;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Object space in a free space containing a composite shelf.
 */
public class CompositeShelf
extends ObjectRuimte
{
	/**
	 * Composite shelf system name these composite shelf adheres to.
	 */
	public static final String COMPOSITE_SHELF_SYSTEM_NAME = "compositeShelfSystemName";
	public final StringValue _compositeShelfSystemName = new StringValue( this , false , FieldValue.Protection.EDITABLE , COMPOSITE_SHELF_SYSTEM_NAME );

	/**
	 * Composite shelf system this composite shelf adheres to.
	 */
	public static final String COMPOSITE_SHELF_SYSTEM = "compositeShelfSystem";
	public final ReferenceValue<CompositeShelfSystem> _compositeShelfSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , COMPOSITE_SHELF_SYSTEM );

	/**
	 * Placements of shelf panels.
	 */
	public static final String PLACEMENT = "placement";
	public final ReferenceValue<CompositeShelfPlacement> _placement = new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC, PLACEMENT );

	/**
	 * Top panel.
	 */
	public static final String TOP_PANEL = "topPanel";
	public final ReferenceValue<CompositeShelfPanel> _topPanel = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , TOP_PANEL );

	/**
	 * Bottom panel.
	 */
	public static final String BOTTOM_PANEL = "bottomPanel";
	public final ReferenceValue<CompositeShelfPanel> _bottomPanel = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , BOTTOM_PANEL );

	/**
	 * Front panel.
	 */
	public static final String FRONT_PANEL = "frontPanel";
	public final ReferenceValue<CompositeShelfPanel> _frontPanel = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , FRONT_PANEL );

	/**
	 * Rear panel.
	 */
	public static final String REAR_PANEL = "rearPanel";
	public final ReferenceValue<CompositeShelfPanel> _rearPanel = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , REAR_PANEL );

	/**
	 * Create CompositeShelf from ROM value.
	 *
	 * @param rom ROM that the value is part of.
	 */
	public CompositeShelf( final RomModel<?> rom )
	{
		super( rom );

		/* Store fields for reference or automatic update. */
		addField( _compositeShelfSystemName );
		addField( _compositeShelfSystem );
		addField( _placement );
		addField( _topPanel );
		addField( _bottomPanel );
		addField( _frontPanel );
		addField( _rearPanel );
	}

	/**
	 * Construct new composite shelf.
	 *
	 * @param rom    Model to create component in.
	 * @param parent Parent space.
	 */
	public CompositeShelf( final RomModel<?> rom , @Nullable final VerdeelRuimte parent )
	{
		// The model is taken from the parent when one is given, so the rom argument is used only
		// when parent is null.
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Get name of composite shelf system this composite shelf adheres to.
	 *
	 * @return Name.
	 */
	public String getCompositeShelfSystemName()
	{
		final String result;

		if ( !_compositeShelfSystemName.needUpdate() )
		{
			result = _compositeShelfSystemName.get();
		}
		else
		{
			result = _compositeShelfSystemName.setDerived( deriveCompositeShelfSystemName() );
		}

		return result;
	}

	/**
	 * Derive name for {@link #getCompositeShelfSystemName()}.
	 */
	public String deriveCompositeShelfSystemName()
	{
		final String result;

		final ProductSettings productSettings = getKast().getProductSettings();

		final AugmentedList<CompositeShelfSystem> compositeShelfSystems = productSettings.getCompositeShelfSystems();
		// The first system in the product settings becomes the default, and an empty list gives an
		// empty name.
		result = compositeShelfSystems.isEmpty() ? "" : compositeShelfSystems.get( 0 ).getName();

		return result;
	}

	/**
	 * Set name of composite shelf system this composite shelf adheres to.
	 *
	 * @param compositeShelfSystemName Composite shelf system name.
	 */
	public void setCompositeShelfSystemName( final String compositeShelfSystemName )
	{
		_compositeShelfSystemName.set( compositeShelfSystemName );
	}

	/**
	 * Get composite shelf to use for this composite shelf.
	 *
	 * @return Derived composite shelf.
	 */
	public CompositeShelfSystem getCompositeShelfSystem()
	{
		final CompositeShelfSystem result;

		if ( !_compositeShelfSystem.needUpdate() )
		{
			result = _compositeShelfSystem.get();
		}
		else
		{
			result = _compositeShelfSystem.setDerived( deriveCompositeShelfSystem() );
		}

		return result;
	}

	/**
	 * Derive composite shelf to use when set to {@link FieldValue.Protection#DERIVED}.
	 *
	 * @return Derived composite shelf.
	 */
	public CompositeShelfSystem deriveCompositeShelfSystem()
	{
		CompositeShelfSystem result = null;

		// Calls into the derived name, so an unset name also falls back to the first configured
		// system.
		final String compositeShelfSystemName = getCompositeShelfSystemName();

		// An empty name, or a name matching no system, derives null. Callers such as
		// deriveAfstandVoor must handle that.
		if ( !compositeShelfSystemName.equals( "" ) )
		{
			final ProductSettings productSettings = getKast().getProductSettings();
			final AugmentedList<CompositeShelfSystem> compositeShelfSystems = productSettings.getCompositeShelfSystems();

			for ( final CompositeShelfSystem compositeShelfSystem : compositeShelfSystems )
			{
				if ( compositeShelfSystemName.equals( compositeShelfSystem.getName() ) )
				{
					result = compositeShelfSystem;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Get composite shelf placement.
	 *
	 * @return Current composite shelf placement.
	 */
	public CompositeShelfPlacement getPlacement()
	{
		final CompositeShelfPlacement result;

		if ( !_placement.needUpdate() )
		{
			result = _placement.get();
		}
		else
		{
			// Once derived, the placement is stored, so later reads return the same instance.
			result = _placement.setDerived( derivePlacement() );
		}

		return result;
	}

	/**
	 * Create shelf placement when it does not exist yet.
	 *
	 * @return CompositeShelfPlacement.
	 */
	public CompositeShelfPlacement derivePlacement()
	{
		final CompositeShelfPlacement result;

		// The stored placement is reused even when an update is needed, so re-deriving never
		// replaces it with a new object.
		final CompositeShelfPlacement existingPlacement = _placement.get();

		if ( existingPlacement != null )
		{
			result = existingPlacement;
		}
		else
		{
			result = new CompositeShelfPlacement( _model , this );
		}

		return result;
	}

	/**
	 * Get top panel.
	 *
	 * @return Top panel (may be {@code null}).
	 */
	@Nullable
	public CompositeShelfPanel getTopPanel()
	{
		final CompositeShelfPanel result;

		if ( !_topPanel.needUpdate() )
		{
			result = _topPanel.get();
		}
		else
		{
			result = _topPanel.setDerived( deriveTopPanel() );
		}

		return result;
	}

	/**
	 * Create top panel when it does not yet exist but is enabled by {@link CompositeShelfPlacement}.
	 *
	 * @return derive top panel.
	 */
	@Nullable
	public CompositeShelfPanel deriveTopPanel()
	{
		final CompositeShelfPanel result;

		// A disabled panel derives null, and the stored panel reference is dropped. Re-enabling
		// creates a new panel, because the stored one is gone.
		if ( getPlacement().isTopPanelEnabled() )
		{
			// The stored panel is reused while it is enabled, so re-deriving keeps its identity
			// and state.
			final CompositeShelfPanel existingTopPanel = _topPanel.get();

			if ( existingTopPanel != null )
			{
				result = existingTopPanel;
			}
			else
			{
				result = new CompositeShelfPanel( _model , this , Paneel.Kant.BOVEN );
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Get bottom panel.
	 *
	 * @return Bottom panel (may be {@code null}).
	 */
	@Nullable
	public CompositeShelfPanel getBottomPanel()
	{
		final CompositeShelfPanel result;

		if ( !_bottomPanel.needUpdate() )
		{
			result = _bottomPanel.get();
		}
		else
		{
			result = _bottomPanel.setDerived( deriveBottomPanel() );
		}

		return result;
	}

	/**
	 * Create bottom panel when it does not yet exist but is enabled by {@link CompositeShelfPlacement}.
	 *
	 * @return derive bottom panel.
	 */
	@Nullable
	public CompositeShelfPanel deriveBottomPanel()
	{
		final CompositeShelfPanel result;

		if ( getPlacement().isBottomPanelEnabled() )
		{
			final CompositeShelfPanel existingBottomPanel = _bottomPanel.get();

			if ( existingBottomPanel != null )
			{
				result = existingBottomPanel;
			}
			else
			{
				result = new CompositeShelfPanel( _model , this , Paneel.Kant.ONDER );
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Get front panel.
	 *
	 * @return Front panel (may be {@code null}).
	 */
	@Nullable
	public CompositeShelfPanel getFrontPanel()
	{
		final CompositeShelfPanel result;

		if ( !_frontPanel.needUpdate() )
		{
			result = _frontPanel.get();
		}
		else
		{
			result = _frontPanel.setDerived( deriveFrontPanel() );
		}

		return result;
	}

	/**
	 * Create front panel when it does not yet exist but is enabled by {@link CompositeShelfPlacement}.
	 *
	 * @return derive front panel.
	 */
	@Nullable
	public CompositeShelfPanel deriveFrontPanel()
	{
		final CompositeShelfPanel result;

		if ( getPlacement().isFrontPanelEnabled() )
		{
			final CompositeShelfPanel existingFrontPanel = _frontPanel.get();

			if ( existingFrontPanel != null )
			{
				result = existingFrontPanel;
			}
			else
			{
				result = new CompositeShelfPanel( _model , this , Paneel.Kant.VOOR );
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Get rear panel.
	 *
	 * @return Rear panel (may be {@code null}).
	 */
	@Nullable
	public CompositeShelfPanel getRearPanel()
	{
		final CompositeShelfPanel result;

		if ( !_rearPanel.needUpdate() )
		{
			result = _rearPanel.get();
		}
		else
		{
			result = _rearPanel.setDerived( deriveRearPanel() );
		}

		return result;
	}

	/**
	 * Create rear panel when it does not yet exist but is enabled by {@link CompositeShelfPlacement}.
	 *
	 * @return derive rear panel.
	 */
	@Nullable
	public CompositeShelfPanel deriveRearPanel()
	{
		final CompositeShelfPanel result;

		if ( getPlacement().isRearPanelEnabled() )
		{
			final CompositeShelfPanel existingRearPanel = _rearPanel.get();

			if ( existingRearPanel != null )
			{
				result = existingRearPanel;
			}
			else
			{
				result = new CompositeShelfPanel( _model , this , Paneel.Kant.ACHTER );
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Initialize field values, specify parent room.
	 *
	 * @param parent Parent space.
	 */
	@Override
	protected void init( final VerdeelRuimte parent )
	{
		super.init( parent );
	}

	/**
	 * Get value of specified field.
	 *
	 * @param fieldName Name of field to get.
	 *
	 * @return Value of field.
	 *
	 * @throws NoSuchFieldException When a field with given name does not exist.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		// Known fields return straight from their case. Only the default case goes through result.
		switch ( fieldName )
		{
			case COMPOSITE_SHELF_SYSTEM_NAME:
				return getCompositeShelfSystemName();

			case COMPOSITE_SHELF_SYSTEM:
				return getCompositeShelfSystem();

			case PLACEMENT:
				return getPlacement();

			case TOP_PANEL:
				return getTopPanel();

			case BOTTOM_PANEL:
				return getBottomPanel();

			case FRONT_PANEL:
				return getFrontPanel();

			case REAR_PANEL:
				return getRearPanel();

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Add all referenced objects of specified type to given collection.
	 *
	 * @param result  Result. References are added to this collection.
	 * @param found   Set of objects already found (to prevent infinite
	 *                recursion).
	 * @param subType Sub-type of objects to add.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> found , final Class<? extends T> subType )
	{
		super.getReferencedObjects( result , found , subType );

		// The system and the placement are included. Panels that are disabled return null here.
		getReferencedObjects( result , found , subType , getCompositeShelfSystem() );
		getReferencedObjects( result , found , subType , getPlacement() );
		getReferencedObjects( result , found , subType , getTopPanel() );
		getReferencedObjects( result , found , subType , getBottomPanel() );
		getReferencedObjects( result , found , subType , getFrontPanel() );
		getReferencedObjects( result , found , subType , getRearPanel() );
	}

	/**
	 * Accept given visitor.
	 *
	 * @param visitor Visitor to accept.
	 */
	@Override
	public void accept( final Visitor visitor )
	{
		CompositeShelfPanel panel;

		// Only the panels are visited, in the order top, bottom, front, rear. The superclass
		// accept is not called.
		panel = getTopPanel();
		if ( panel != null )
			panel.accept( visitor );

		panel = getBottomPanel();
		if ( panel != null )
			panel.accept( visitor );

		panel = getFrontPanel();
		if ( panel != null )
			panel.accept( visitor );

		panel = getRearPanel();
		if ( panel != null )
			panel.accept( visitor );
	}

	/**
	 * Derive grootte.
	 *
	 * @return Derived grootte.
	 */
	@Override
	public double deriveGrootte()
	{
		final CompositeShelfPlacement placement = getPlacement();

		// The size of this space comes from the placement's height, so changing the placement
		// changes the size.
		return placement.getHeight();
	}

	/**
	 * Derive default depth from front.
	 *
	 * @return Derived default depth.
	 */
	@Override
	public double deriveAfstandVoor()
	{
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();

		// With no matching system the front distance falls back to 28.0 and the rear distance to
		// 0.0.
		return ( compositeShelfSystem != null ) ? compositeShelfSystem.getFrontOffset() : 28.0 ;
	}

	/**
	 * Derive default depth from rear.
	 *
	 * @return Derived default depth.
	 */
	@Override
	public double deriveAfstandAchter()
	{
		final CompositeShelfSystem compositeShelfSystem = getCompositeShelfSystem();

		return ( compositeShelfSystem != null ) ? compositeShelfSystem.getRearOffset() : 0.0 ;
	}

	/**
	 * Derive whether this space has automatically divided subspaces.
	 *
	 * @return Derived subdivision state.
	 */
	@Override
	public boolean deriveAutomatischVerdeeld()
	{
		return true;
	}
}
