package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSystem;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the property editor for the slope choice
 * of interior sections.
 */
public class InteriorSectionSlopeChoice
extends AbstractPropertyEditor
{
	/**
	 * Name of this property.
	 */

	private static final String NAME = "interiorSection.slopeChoice";

	/**
	 * Index of the interior section.
	 */

	private final int _sectionIndex;

	/**
	 * Possible settings.
	 */

	private ListItem _slopeChoiceNone = null;
	/**
	 * The four items are kept by createUI so updateUI can offer a subset of the same instances;
	 * they stay null until the UI has been created.
	 */
	private ListItem _slopeChoiceLeft = null;
	private ListItem _slopeChoiceRight = null;
	private ListItem _slopeChoiceBoth = null;

	/**
	 * Creates a new InteriorSectionSlopeChoice.
	 *
	 * @param sectionIndex Section index.
	 * @param propertyInfo Information about the edited property.
	 * @param uiFactory    Factory for {@link PropertyUI}.
	 */
	public InteriorSectionSlopeChoice( int sectionIndex , @NotNull PropertyInfo propertyInfo , @NotNull PropertyUIFactory uiFactory )
	{
		// The property name carries the section index, so each section gets its own editor, e.g.
		// index 2 gives "interiorSection.slopeChoice[2]".
		super( getName( sectionIndex ) , propertyInfo , uiFactory );

		_sectionIndex = sectionIndex;

		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , uiFactory.getLocale() );

		setShortDescription( ResourceBundleTools.getString( bundle , "label" , "label" ) );
		setLongDescription( ResourceBundleTools.getString( bundle , "toolTip" , null ) );
	}

	/**
	 * Get the specific name for the indexed property.
	 *
	 * @param sectionIndex The index of the interior section.
	 *
	 * @return The properties name.
	 */
	@NotNull
	public static String getName( final int sectionIndex )
	{
		// Example: section index 0 yields "interiorSection.slopeChoice[0]".
		return NAME + "[" + sectionIndex + "]";
	}

	/**
	 * Create and return the user interface for the property editor using the
	 * specified factory.
	 *
	 * @param propertyInfo Information about the edited property.
	 *
	 * @return The user interface for this property editor.
	 */
	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyUIFactory uiFactory = getUIFactory();

		final NewListSelectionUI result = uiFactory.createComboBoxUI( getName() , propertyInfo );

		final Locale locale = getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , locale );

		// Item values form a bit mask: 1 is the left slope, 2 is the right slope, so 3 means both
		// and 0 means none; getTargetValue and setTargetValue rely on this encoding.
		final ListItem slopeChoiceNone = new ListItem( 0 , bundle.getString( "none" ) , new IconResource( "/interior/sliding-door-slope-none.png" , 32 , 32 ) , null );
		final ListItem slopeChoiceLeft = new ListItem( 1 , bundle.getString( "left" ) , new IconResource( "/interior/sliding-door-slope-left.png" , 32 , 32 ) , null );
		final ListItem slopeChoiceRight = new ListItem( 2 , bundle.getString( "right" ) , new IconResource( "/interior/sliding-door-slope-right.png" , 32 , 32 ) , null );
		final ListItem slopeChoiceBoth = new ListItem( 3 , bundle.getString( "both" ) , new IconResource( "/interior/sliding-door-slope-both.png" , 32 , 32 ) , null );

		// All four choices are offered at first; updateUI later narrows the list to what the
		// section supports.
		result.setItemsAndValue( Arrays.asList( slopeChoiceNone , slopeChoiceLeft , slopeChoiceRight , slopeChoiceBoth ) , slopeChoiceNone.getValue() );

		_slopeChoiceNone = slopeChoiceNone;
		_slopeChoiceLeft = slopeChoiceLeft;
		_slopeChoiceRight = slopeChoiceRight;
		_slopeChoiceBoth = slopeChoiceBoth;

		return result;
	}

	@Override
	@NotNull
	public String getProgramFeatureName()
	{
		// The feature name has no section index, so one program feature governs the slope choice
		// of every section.
		return NAME;
	}

	/**
	 * Get target object for the property editor from specified backing bean.
	 *
	 * @param backingBean Target backing bean.
	 *
	 * @return Target object. <code>null</code> if no object is present (yet)).
	 */
	@Nullable
	protected InteriorSection getTargetObject( final Object backingBean )
	{
		return InteriorSectionPropertyEditor.getTargetSection( backingBean , _sectionIndex );
	}

	/**
	 * Get state of property.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return State of the property.
	 */
	@Override
	public int getState( final Object backingBean )
	{
		int result;

		final InteriorSection target = getTargetObject( backingBean );
		final String programFeatureName = getProgramFeatureName();
		final BasicProgramFeatures programFeatures = getUIFactory().getProgramFeatures();
		// Hidden (state 0) without a section, when the feature is unavailable, or when the door or
		// cabinet system rejects slopes.
		if ( target == null || ! programFeatures.isAvailableNow( programFeatureName ) || ! isSlopesSupported( target ) )
		{
			result = 0;
		}
		else
		{
			result = 1;

			// When a portal is present, its system name gives a more specific feature, e.g.
			// "interiorSection.slopeChoice.<systemName>", which must also be available.
			final InteriorPortalLayout interiorPortalLayout = target.getPortalLayout();
			final String propertyName;
			if ( interiorPortalLayout != null )
			{
				propertyName = interiorPortalLayout.getPortal().getSystemName();
			}
			else
			{
				propertyName = null;
			}

			final boolean typeProgramFeatureExists = ! TextTools.isEmpty( propertyName );
			if ( typeProgramFeatureExists )
			{
				final String typeProgramFeatureName = programFeatureName + '.' + propertyName;
				if ( programFeatures.isAvailableNow( typeProgramFeatureName ) )
				{
					// Editable (3) only when both the general and the system-specific features are
					// writable; otherwise the value stays 1.
					if ( programFeatures.isWritableNow( programFeatureName ) && programFeatures.isWritableNow( typeProgramFeatureName ) )
					{
						result = 3;
					}
				}
				else
				{
					// An unavailable system-specific feature hides the property even though the
					// general feature is available.
					result = 0;
				}
			}
			else
			{
				if ( programFeatures.isWritableNow( programFeatureName ) )
				{
					result = 3;
				}
			}
		}

		return result;
	}

	/**
	 * Get target attribute value.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return Value of specified attribute; <code>null</code> if no sensible
	 *         value can be determined.
	 */
	@Nullable
	@Override
	public Object getTargetValue( final Object backingBean )
	{
		final InteriorSection target = getTargetObject( backingBean );

		// Encodes the two flags as the bit mask used by the list items, e.g. left only gives 1 and
		// both give 3.
		return target != null ? ( target.isTopLeftSlopeEnabled() ? 1 : 0 ) + ( target.isTopRightSlopeEnabled() ? 2 : 0 ) : null;
	}

	/**
	 * Set target attribute value. This updates the corresponding attribute of
	 * the target object.
	 *
	 * @param backingBean Backing object for the property editor.
	 * @param newValue    New value for the attribute.
	 */
	@Override
	public void setTargetValue( final Object backingBean , final Object newValue )
	{
		final InteriorSection section = getTargetObject( backingBean );
		if ( section != null )
		{
			// The value must be a non-null Integer from the list items; any other value fails at
			// this cast.
			final int slopeChoice = (Integer) newValue;

			final boolean leftSlope = slopeChoice == 1 || slopeChoice == 3;
			final boolean rightSlope = slopeChoice == 2 || slopeChoice == 3;

			final boolean changeLeft = leftSlope != section.isTopLeftSlopeEnabled();
			final boolean changeRight = rightSlope != section.isTopRightSlopeEnabled();

			// Nothing is written, and no transaction is opened, when the choice matches the
			// current flags.
			if ( changeLeft || changeRight )
			{
				final RomModel rom = section.getROM();

				rom.startTransaction( RomTransaction.Type.PROPERTY , "interiorSection" );
				{
					// When the slope moves from one side to the other (left to right or the
					// reverse), the heights and slope lengths are swapped first, so the existing
					// geometry follows to the new side.
					if ( changeLeft && changeRight && leftSlope != rightSlope )
					{
						swapState( section._heightLeft , section._heightRight );
						swapState( section._topLeftSlopeLength , section._topRightSlopeLength );
					}

					if ( changeLeft )
					{
						if ( leftSlope )
						{
							section.setTopLeftSlopeEnabled( leftSlope );
						}
						else
						{
							// Switching a side off returns its flag and slope length to derived
							// values instead of storing an explicit false.
							section._topLeftSlopeEnabled.toDerived();
							section._topLeftSlopeLength.toDerived();
						}
					}

					if ( changeRight )
					{ if ( rightSlope )
						{
							section.setTopRightSlopeEnabled( rightSlope );
						}
						else
						{
							section._topRightSlopeEnabled.toDerived();
							section._topRightSlopeLength.toDerived();
						}
					}
				}
				rom.commitTransaction();
			}
		}
	}

	/**
	 * Check if derived target value can be computed.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return <code>true</code> if target value can be computed;
	 *         <code>false</code> otherwise.
	 */

	@Override
	public boolean isTargetComputable( final Object backingBean )
	{
		final InteriorSection target = getTargetObject( backingBean );
		// Only an explicit flag can be reset; when both flags are already derived there is nothing
		// to compute.
		return target != null && ( target._topLeftSlopeEnabled.isExplicit() || target._topRightSlopeEnabled.isExplicit() );
	}

	/**
	 * Compute target value. All target properties will be converted from
	 * explicit values to derived values.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @see #isTargetComputable
	 */
	@Override
	public void computeTargetValue( final Object backingBean )
	{
		final InteriorSection target = getTargetObject( backingBean );
		if ( target != null )
		{
			final BooleanValue topLeftSlopeEnabled = target._topLeftSlopeEnabled;
			final BooleanValue topRightSlopeEnabled = target._topRightSlopeEnabled;
			if ( topLeftSlopeEnabled.isExplicit() || topRightSlopeEnabled.isExplicit() )
			{
				final RomModel rom = target.getROM();
				rom.startTransaction( RomTransaction.Type.PROPERTY , target.getClassName() );
				{
					// Each flag is reset together with its slope length, the same pairing
					// setTargetValue uses when a side is switched off.
					topLeftSlopeEnabled.toDerived(); target._topLeftSlopeLength.toDerived();
					topRightSlopeEnabled.toDerived(); target._topRightSlopeLength.toDerived();
				}
				rom.commitTransaction();
			}
		}
	}

	/**
	 * Update the UI to offer only the slope choices supported by the
	 * interior section.
	 *
	 * @param backingBean Target backing bean.
	 */
	@Override
	public void updateUI( final Object backingBean )
	{
		final PropertyUI ui = getUI();

		final InteriorSection target = getTargetObject( backingBean );
		// Without slope support the list is left unchanged; getState hides the property in that
		// case.
		if ( ui != null && isSlopesSupported( target ) )
		{
			final NewListSelectionUI slopeSelectionUI = (NewListSelectionUI) ui;
			final Collection<ListItem> selectableValues = new ArrayList<>( 4 );
			// "None" is always offered, so there is always at least one valid choice.
			selectableValues.add( _slopeChoiceNone );

			if ( isLeftSlopeSupported( target ) )
			{
				selectableValues.add( _slopeChoiceLeft );
			}
			if ( isRightSlopeSupported( target ) )
			{
				selectableValues.add( _slopeChoiceRight );
			}
			if ( isTwoSidedSlopesSupported( target ) )
			{
				selectableValues.add( _slopeChoiceBoth );
			}

			// If the current value is not among the offered items, what the combo box shows
			// depends on setItemsAndValue.
			slopeSelectionUI.setItemsAndValue( selectableValues , getTargetValue( backingBean ) );
		}
	}

	/**
	 * Swap the state of the value specified fields
	 * @param fieldA FloatValue field A.
	 * @param fieldB FloatValue field B.
	 */
	private static void swapState( final FloatValue fieldA , final FloatValue fieldB )
	{
		// The derived/explicit state is swapped as well as the number, so a derived side stays
		// derived on the other side. A's state is read first because fieldA is overwritten before
		// fieldB is set.
		final boolean aWasDerived = fieldA.isDerived();
		final double aValue = fieldA.get();

		if ( fieldB.isDerived() )
		{ fieldA.toDerived(); }
		else
		{ fieldA.set( fieldB.get() );}

		if ( aWasDerived )
		{ fieldB.toDerived(); }
		else
		{ fieldB.set( aValue );}
	}

	/**
	 * Get if slopes are supported by the interior section
	 *
	 * @param interiorSection The interior section
	 *
	 * @return Value is <code>true</code> when slopes are supported
	 */
	private static boolean isSlopesSupported( @Nullable final InteriorSection interiorSection )
	{
		// Starts as true, so missing layouts or systems count as supported; only a system that
		// rejects slopes turns it false.
		boolean result = true;

		if ( interiorSection != null )
		{
			// check for slopes supported on door system
			final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
			if ( portalLayout != null )
			{
				final DoorSystem portalSystem = portalLayout.getSystem();
				if ( portalSystem != null )
				{
					if ( ! portalSystem.isSlopesSupported() )
					{ result = false; }
				}
			}

			// check for slopes supported on cabinet system
			final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
			if ( cabinetLayout != null )
			{
				final InteriorSystem cabinetSystem = cabinetLayout.getInteriorSystem();
				if ( cabinetSystem != null )
				{
					if ( ! cabinetSystem.isSlopesSupported() )
					{ result = false; }
				}
			}
		}
		else
		{ result = false; }

		return result;
	}

	/**
	 * Get if left side slope is supported by the interior section
	 *
	 * @param interiorSection The interior section
	 *
	 * @return Value is <code>true</code> when left side slope is supported
	 */
	private static boolean isLeftSlopeSupported( @Nullable final InteriorSection interiorSection )
	{
		// A corner cabinet on the left rules out a left slope.
		return interiorSection != null && interiorSection.getLeftCornerCabinet() == null && isSlopesSupported( interiorSection );
	}

	/**
	 * Is right side slope supported
	 *
	 * @param interiorSection The interior section
	 *
	 * @return Value is <code>true</code> when right side slope is supported
	 */
	private static boolean isRightSlopeSupported( @Nullable final InteriorSection interiorSection )
	{
		return interiorSection != null && interiorSection.getRightCornerCabinet() == null && isSlopesSupported( interiorSection );
	}

	/**
	 * Get if both sided slopes are supported by the interior section
	 *
	 * @param interiorSection The interior section
	 *
	 * @return Value is <code>true</code> when both sided slopes are supported
	 */
	private static boolean isTwoSidedSlopesSupported( @Nullable final InteriorSection interiorSection )
	{
		// Requires no corner cabinet on either side, and every present system must support both
		// slopes in general and two-sided slopes.
		boolean result = true;

		if ( interiorSection != null )
		{
			// both side slopes are not supported next to corner cabinet(s)
			if ( interiorSection.getLeftCornerCabinet() == null && interiorSection.getRightCornerCabinet() == null )
			{
				// check for both side slope supported on door system
				final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
				if ( portalLayout != null )
				{
					final DoorSystem portalSystem = portalLayout.getSystem();
					if ( portalSystem != null )
					{
						if ( ! portalSystem.isSlopesSupported() ||
						     ! portalSystem.isTwoSidedSlopesSupported() )
						{ result = false; }
					}
				}

				// check for both side slope supported on cabinet system
				final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
				if ( cabinetLayout != null )
				{
					final InteriorSystem cabinetSystem = cabinetLayout.getInteriorSystem();
					if ( cabinetSystem != null )
					{
						if ( ! cabinetSystem.isSlopesSupported() ||
						     ! cabinetSystem.isTwoSidedSlopesSupported() )
						{ result = false; }
					}
				}
			}
			else
			{ result = false; }
		}
		else
		{ result = false; }

		return result;
	}
}
