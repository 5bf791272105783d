package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class defines an interior portal configuration.
 */
public class InteriorPortalConfiguration
extends PortalConfiguration
{
	/**
	 * Name of {@link #getPortalLayout()}.
	 */
	public static final String PORTAL_LAYOUT = "portalLayout";

	/**
	 * Own {@link #getPortalLayout() portal layout}: the {@code InteriorPortalLayout} to
	 * which this portal configuration pertains.
	 */
	public final ReferenceValue<InteriorPortalLayout> _portalLayout =
			new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , PORTAL_LAYOUT );

	/**
	 * Parent {@link #getParentProduct() product}: the {@link Product}
	 * whose {@link Matrix3D coordinate system} is used as parent for all {@link
	 * AbstractDoor objects} pertaining to this portal configuration.
	 */
	public final ReferenceValue<Product> _parentProduct =
			new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	/**
	 * {@link #getP2p() Position/Orientation} of component parent coordinate
	 * system relative to the parent product's base frame.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	/**
	 * Name of {@link #getInteriorSection()}.
	 */
	public static final String INTERIOR_SECTION = "interiorSection";

	/**
	 * {@link #getInteriorSection() Interior section}: the {@link
	 * InteriorSection} to which this portal configuration pertains.
	 */
	public final ReferenceValue<InteriorSection> _interiorSection =
			new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , INTERIOR_SECTION );

	/**
	 * Name of {@link #getInteriorLayout()}.
	 */
	public static final String INTERIOR_LAYOUT = "interiorLayout";

	/**
	 * {@link #getInteriorLayout() Interior layout}: the {@link
	 * InteriorLayout} to which this portal configuration pertains.
	 */
	public final ReferenceValue<InteriorLayout> _interiorLayout =
			new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , INTERIOR_LAYOUT );

	/**
	 * Name of {@link #getLeadingPortalElement()}.
	 */
	public static final String LEADING_PORTAL_ELEMENT = "leadingPortalElement";

	/**
	 * {@link #getLeadingPortalElement() Leading portal element}: element whose properties are
	 * to be used as leading doors for portals.
	 */
	public final ReferenceValue<AbstractPortalElement> _leadingPortalElement =
			new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , LEADING_PORTAL_ELEMENT );

	/**
	 * {@link #getDoorConfiguration() Door configuration}: {@link AbstractDoorConfiguration} instance.
	 */
	public final ReferenceValue<AbstractDoorConfiguration> _doorConfiguration =
			new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , "doorConfiguration" );

	/**
	 * Construct empty object for populating from serialized form.
	 *
	 * @param model Model to which this object pertains.
	 */
	public InteriorPortalConfiguration( final RomModel<?> model )
	{
		super( model );
		addField( _portalLayout );
		addField( _parentProduct );
		addField( _p2p );
		addField( _interiorSection );
		addField( _interiorLayout );
		addField( _leadingPortalElement );
		addField( _doorConfiguration );
	}

	/**
	 * Construct new object.
	 *
	 * @param model        Model to use when there is no parent.
	 * @param parent       Parent object.
	 * @param portalLayout portal layout to which to configuration pertains.
	 */
	public InteriorPortalConfiguration( final RomModel<?> model , @Nullable final InteriorPortalLayoutFrame parent , final InteriorPortalLayout portalLayout )
	{
		// A parent takes precedence: its ROM model is used, and the given model is used only when
		// parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent , portalLayout );
	}

	/**
	 * Returns the {@code InteriorPortalLayout} to which this portal configuration pertains.
	 *
	 * @return {@code InteriorPortalLayout} to which this portal configuration pertains.
	 */
	public InteriorPortalLayout getPortalLayout()
	{
		// Each getter returns the stored value unless it needs an update. Otherwise it derives a
		// value and stores it as derived.
		return _portalLayout.needUpdate() ? _portalLayout.setDerived( derivePortalLayout() ) : _portalLayout.get();
	}

	/**
	 * Derive value for {@link #getPortalLayout()} when necessary.
	 *
	 * @return Derived value for {@link #getPortalLayout()}.
	 */
	public InteriorPortalLayout derivePortalLayout()
	{
		// The portal layout is set in init() rather than derived, so the derive method yields
		// null.
		return null;
	}

	@Override
	public Product getParentProduct()
	{
		return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
	}

	public Product deriveParentProduct()
	{
		return getInteriorLayout().getCombinedPortalLayoutProduct();
	}

	@Override
	public Matrix3D getP2p()
	{
		return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
	}

	public Matrix3D deriveP2p()
	{
		// Combines the base frame-to-product transform with the portal layout's own p2p.
		return getBase().getFrame2product().multiply( getPortalLayout().getP2p() );
	}

	/**
	 * Returns the {@code InteriorSection} to which this portal configuration pertains.
	 *
	 * @return {@code InteriorSection} to which this portal configuration pertains.
	 */
	public InteriorSection getInteriorSection()
	{
		return _interiorSection.needUpdate() ? _interiorSection.setDerived( deriveInteriorSection() ) : _interiorSection.get();
	}

	/**
	 * Derive value for {@link #getInteriorSection()} when necessary.
	 *
	 * @return Derived value for {@link #getInteriorSection()}.
	 */
	public InteriorSection deriveInteriorSection()
	{
		return getPortalLayout().getParent();
	}

	/**
	 * Returns the {@code InteriorLayout} to which this portal configuration pertains.
	 *
	 * @return {@code InteriorLayout} to which this portal configuration pertains.
	 */
	public InteriorLayout getInteriorLayout()
	{
		return _interiorLayout.needUpdate() ? _interiorLayout.setDerived( deriveInteriorLayout() ) : _interiorLayout.get();
	}

	/**
	 * Derive value for {@link #getInteriorLayout()} when necessary.
	 *
	 * @return Derived value for {@link #getInteriorLayout()}.
	 */
	public InteriorLayout deriveInteriorLayout()
	{
		return getInteriorSection().getParent();
	}

	/**
	 * Returns the 'leading' portal element in the configuration. This element's properties
	 * will be used as leading properties for any portals at corners related to doors in
	 * this entire interior layout.
	 *
	 * @return Element used as leading element.
	 */
	public AbstractPortalElement getLeadingPortalElement()
	{
		return _leadingPortalElement.needUpdate() ? _leadingPortalElement.setDerived( deriveLeadingPortalElement() ) : _leadingPortalElement.get();
	}

	/**
	 * Derive value for {@link #getLeadingPortalElement()} when necessary.
	 *
	 * @return Derived value for {@link #getLeadingPortalElement()}.
	 */
	public AbstractPortalElement deriveLeadingPortalElement()
	{
		AbstractPortalElement leadingPortalElement = null;

		final InteriorSection interiorSection = getInteriorSection();
		final InteriorLayout interiorLayout = interiorSection.getParent();

		if ( interiorLayout.isUseLeadingDoorProperties() )
		{
			final int sectionIndex = interiorSection.getSectionIndex();

			if ( sectionIndex > 0 )
			{
				final AugmentedList<InteriorSection> interiorSections = interiorLayout.getSections();
				// Sections are walked from the nearest earlier one back to the first, and the
				// first that has a door configuration supplies the leading element.
				for ( int i = sectionIndex - 1 ; i >= 0 ; i-- )
				{
					final InteriorSection previousSection = interiorSections.get( i );
					final InteriorPortalLayout previousPortalLayout = previousSection.getPortalLayout();

					if ( previousPortalLayout != null )
					{
						final PortalConfiguration portalConfiguration = previousPortalLayout.getPortal();
						final AbstractDoorConfiguration doorConfiguration = portalConfiguration.getDoorConfiguration();

						if ( doorConfiguration != null )
						{
							leadingPortalElement = doorConfiguration.getLeadingPortalElement();
							break;
						}
					}
				}
			}

			// When no earlier section supplies one, this configuration's first door becomes the
			// leading element. It stays null when leading door properties are disabled.
			if ( leadingPortalElement == null )
			{
				final AbstractDoorConfiguration doorConfiguration = getDoorConfiguration();
				leadingPortalElement = doorConfiguration == null ? null : doorConfiguration.getFirstDoor();
			}
		}

		return leadingPortalElement;
	}

	@Override
	public AbstractDoorConfiguration getDoorConfiguration()
	{
		return _doorConfiguration.needUpdate() ? _doorConfiguration.setDerived( deriveDoorConfiguration() ) : _doorConfiguration.get();
	}

	public AbstractDoorConfiguration deriveDoorConfiguration()
	{
		AbstractDoorConfiguration derivedConfiguration;

		final DoorSystem system = getSystem();
		if ( system != null )
		{
			switch ( system.getDoorType() )
			{
				case SLIDING:
					// An existing configuration of the right class is kept, so derived state in it
					// survives a re-derive. A new configuration is created only when the door type
					// changed or none exists.
					derivedConfiguration = _doorConfiguration.get();
					if ( derivedConfiguration instanceof InteriorSlidingDoorConfiguration )
					{
						break;
					}

					derivedConfiguration = new InteriorSlidingDoorConfiguration( _model , this );
					break;

				case PIVOT:
				case HINGED:
					derivedConfiguration = _doorConfiguration.get();
					if ( derivedConfiguration instanceof InteriorSwingingDoorConfiguration )
					{
						break;
					}

					derivedConfiguration = new InteriorSwingingDoorConfiguration( _model , this );
					break;

				case FIXED:
					derivedConfiguration = _doorConfiguration.get();
					if ( derivedConfiguration instanceof InteriorFixedDoorElementConfiguration )
					{
						break;
					}

					derivedConfiguration = new InteriorFixedDoorElementConfiguration( _model , this );
					break;

				default:
					// Door types not handled here, and the case without a system, give no door
					// configuration.
					derivedConfiguration = null;
			}
		}
		else
		{
			derivedConfiguration = null;
		}

		return derivedConfiguration;
	}

	/**
	 * Initialize object to the given state.
	 *
	 * @param parent       Parent object.
	 * @param portalLayout portal layout to which to configuration pertains.
	 */
	protected void init( final InteriorPortalLayoutFrame parent , final InteriorPortalLayout portalLayout )
	{
		super.init( parent );
		_portalLayout.set( portalLayout );
	}

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		final Object value;
		switch ( fieldName )
		{
			case PORTAL_LAYOUT:
				value = getPortalLayout();
				break;

			case "parentProduct":
				value = getParentProduct();
				break;

			case "p2p":
				value = getP2p();
				break;

			case INTERIOR_SECTION:
				value = getInteriorSection();
				break;

			case INTERIOR_LAYOUT:
				value = getInteriorLayout();
				break;

			case LEADING_PORTAL_ELEMENT:
				value = getLeadingPortalElement();
				break;

			case "doorConfiguration":
				value = getDoorConfiguration();
				break;

			default:
				value = super.getFieldValue( fieldName );
		}
		return value;
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> processed , final Class<? extends T> type )
	{
		super.getReferencedObjects( result , processed , type );
		// Every derived reference is included so referenced-object collection reaches the portal
		// layout, sections, layout and door configuration.
		getReferencedObjects( result , processed , type , getPortalLayout() );
		getReferencedObjects( result , processed , type , getParentProduct() );
		getReferencedObjects( result , processed , type , getInteriorSection() );
		getReferencedObjects( result , processed , type , getInteriorLayout() );
		getReferencedObjects( result , processed , type , getLeadingPortalElement() );
		getReferencedObjects( result , processed , type , getDoorConfiguration() );
	}

	@Override
	public InteriorPortalLayoutFrame getParent()
	{
		return (InteriorPortalLayoutFrame)super.getParent();
	}

	@Override
	public String deriveSystemName()
	{
		return getPortalLayout().getSystemName();
	}

	@Override
	public DoorSystem deriveSystem()
	{
		return getPortalLayout().getSystem();
	}

	@Override
	public DoorSystemInfo deriveSystemInfo()
	{
		return getPortalLayout().getSystemInfo();
	}

	@Override
	public String deriveSystemVariantName()
	{
		return getPortalLayout().getSystemVariantName();
	}

	@Override
	public DoorSystemVariant deriveSystemVariant()
	{
		return getPortalLayout().getSystemVariant();
	}

	@Override
	public boolean deriveLeftCorner()
	{
		return getInteriorSection().isLeftCorner();
	}

	@Override
	public boolean deriveRightCorner()
	{
		return getInteriorSection().isRightCorner();
	}

	@Override
	public int derivePortalElementIndexOffset()
	{
		return getPortalLayout().getFirstGlobalPortalElementIndex();
	}

	/**
	 * Derive value for {@link #getOptions()} when necessary.
	 *
	 * @return Derived value for {@link #getOptions()}.
	 */
	@Override
	public OptionSupport deriveOptions()
	{
		final InteriorSection interiorSection = getInteriorSection();

		for ( final InteriorSection section : interiorSection.getParent().getSections() )
		{
			// Use the options of the first portal in an earlier section, if any.
			if ( section == interiorSection )
			{
				// Only sections before this one are checked. When this section is reached, the
				// search stops and the superclass default is used.
				break;
			}

			final InteriorPortalLayout portalLayout = section.getPortalLayout();
			if ( portalLayout != null )
			{
				final PortalConfiguration portal = portalLayout.getPortal();
				if ( portal != null )
				{
					return portal.getOptions();
				}
			}
		}

		return super.deriveOptions();
	}

}
