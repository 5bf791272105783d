package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleStatus;
import com.zallavo.interior.rom.AbstractDoor;
import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.FixedPortalConfigurationSideElement;
import com.zallavo.interior.rom.FixedPortalConfigurationTopElement;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.PortalConfigurationSideFrame;
import com.zallavo.interior.rom.PortalConfigurationSideSectionFrame;
import com.zallavo.interior.rom.PortalConfigurationTopFrame;
import com.zallavo.interior.rom.PortalConfigurationTopSectionFrame;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.zallavo.interior.rom.SwingingDoor;
import com.zallavo.interior.rom.SwingingDoorConfiguration;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.ImageToolsTextureLibrary;
import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.MoldMaterial;
import com.zallavo.product.rom.PanelMold;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.RangeUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link AbstractPortalElement}.
 */
public class PortalElementPropertyEditor
        extends RomPropertyEditor
{
	static final String TARGET_NAME = "portalElement";

	/**
	 * Program features prefix for {@link PortalElementPropertyEditor}s.
	 */
	public static final String PROGRAM_FEATURE_PREFIX = TARGET_NAME + '.';

	/**
	 * Edge length in pixels for filling and decor icons, used for both width and height.
	 */
	public static final int DECOR_ICON_SIZE = 26;

	/**
	 * Element index.
	 */
	private final int _elementIndex;

	/**
	 * Resource provider for {@link DecorIcon}s.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Constructor.
	 *
	 * @param elementIndex    Element index.
	 * @param romField        Field in enclosing RomObject.
	 * @param propertyInfo    Property information.
	 * @param propertyUIFactory Property UI factory to use for instantiating {@link PropertyUI}s.
	 * @param resourceProvider resource provider.
	 */
	public PortalElementPropertyEditor( final int elementIndex, @NotNull final FieldValue<?> romField, @NotNull PropertyInfo propertyInfo, @NotNull PropertyUIFactory propertyUIFactory, @NotNull ResourceProvider resourceProvider )
	{
		super( getName( elementIndex, romField.getName() ), romField,
		       ResourceBundleTools.getBundleHierarchy( romField.getParent().getClass(), propertyUIFactory.getLocale() ),
		       adjustPropertyInfo( romField.getName(), propertyInfo ), propertyUIFactory );

		_elementIndex = elementIndex;

		_resourceProvider = resourceProvider;
	}

	/**
	 * Returns the resource provider for {@link DecorIcon}s.
	 *
	 * @return resource provider.
	 */
	@NotNull
	protected ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Create name for property field of {@link AbstractPortalElement}.
	 *
	 * @param elementIndex Element index, negative index (usually negative 1) if index is not relevant.
	 * @param fieldName    Field name.
	 *
	 * @return Created name.
	 */
	public static String getName( final int elementIndex, final String fieldName )
	{
		// The element index is appended only when it is not negative. For example, index 2 and
		// field "width" give "portalElement.width[2]", while index -1 gives "portalElement.width".
		return PROGRAM_FEATURE_PREFIX + fieldName + ( elementIndex < 0 ? "" : ( "[" + elementIndex + "]" ) );
	}

	/**
	 * Adjust {@link PropertyInfo} for specified RomObject property.
	 *
	 * @param fieldName    Field name.
	 * @param propertyInfo Property information to be adjusted.
	 *
	 * @return Adjusted property information.
	 */
	@NotNull
	private static PropertyInfo adjustPropertyInfo( final String fieldName, @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyInfo adjustedPropertyInfo;

		// These only put defaults, so range limits already present in the given property info take
		// precedence. Track numbers are 1-based here, which matches the spinner values.
		if ( "trackIndex".equals( fieldName ) )
		{
			adjustedPropertyInfo = propertyInfo.mutable()
			                                   .putDefault( "rangeMin", 1 )
			                                   .putDefault( "rangeMax", 10 );
		}
		else if ( "width".equals( fieldName ) )
		{
			adjustedPropertyInfo = propertyInfo.mutable()
			                                   .putDefault( "rangeMin", 0.0 )
							                   .putDefault( "rangeMax", 100000.0 );
		}
		else
		{
			adjustedPropertyInfo = propertyInfo;
		}

		return adjustedPropertyInfo;
	}

	@Override
	@NotNull
	public String getProgramFeatureName()
	{
		// The program feature name leaves out the element index, so one feature switch covers this
		// field on every element.
		return PROGRAM_FEATURE_PREFIX + _fieldName;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		return TARGET_NAME;
	}

	/**
	 * Returns the {@link AbstractPortalElement} that should be edited by this property editor.
	 *
	 * @param target RomObject to acquire the {@link InteriorLayout} from.  (optional)
	 *
	 * @return {@link AbstractPortalElement} that should be edited.
	 */
	@Override
	@Nullable
	protected AbstractPortalElement getTargetObject( final Object target )
	{
		final InteriorLayout interiorLayout = getTargetByType( InteriorLayout.class, target );
		// Elements are looked up by their global index in the layout. Without a layout in the
		// target there is nothing to edit, so the result is null.
		return ( interiorLayout != null ) ? interiorLayout.getPortalElementByGlobalIndex( _elementIndex ) : null;
	}

	/**
	 * Returns the {@link AbstractPortalElement} at the specified index.
	 *
	 * @param target       RomObject to acquire the {@link InteriorLayout} from.  (optional)
	 * @param elementIndex index of element
	 *
	 * @return {@link AbstractPortalElement} at the specified index.
	 */
	@Nullable
	static AbstractPortalElement getTargetElement( @Nullable  Object target, int elementIndex )
	{
		final InteriorLayout interiorLayout = getTargetByType( InteriorLayout.class, target );
		return (interiorLayout != null) ? interiorLayout.getPortalElementByGlobalIndex( elementIndex ) : null;
	}

	/**
	 * Checks if specified door is configured individually.
	 *
	 * @param element door element to be checked
	 *
	 * @return {@code true} element is configured individually, else {@code false}.
	 */
	static boolean isElementConfiguredIndividually( @NotNull AbstractPortalElement element )
	{
		boolean configureIndividually = true;

		// Only linked elements can inherit their configuration. For them, the nearest enclosing
		// InteriorLayout decides. If there is no such layout, the element counts as individually
		// configured.
		if ( element.getLinkedPortalElement() != null )
		{
			Product parent = element.getPortal().getParentProduct();

			while ( parent != null )
			{
				if ( parent instanceof InteriorLayout )
				{
					configureIndividually = ( (InteriorLayout)parent ).isConfigureDoorsIndividually();
					break;
				}

				parent = parent.getParentProduct();
			}
		}

		return configureIndividually;
	}

	@Override
	@Nullable
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		final AbstractPortalElement portalElement = getTargetObject( target );
		if ( portalElement != null )
		{
			final String fieldName = getFieldName();
			// The width is not stored on the element itself for all types. Fixed side and top
			// elements use the width of their parent section frame, and other element types have
			// no width field.
			if ( "width".equals( fieldName ) )
			{
				if ( portalElement instanceof AbstractDoor )
				{
					final AbstractDoor door = (AbstractDoor)portalElement;
					result = door._width;
				}
				else if ( portalElement instanceof FixedPortalConfigurationSideElement )
				{
					final FixedPortalConfigurationSideElement sideElement = (FixedPortalConfigurationSideElement)portalElement;
					result = sideElement.getParent()._width;
				}
				else if ( portalElement instanceof FixedPortalConfigurationTopElement )
				{
					final FixedPortalConfigurationTopElement topElement = (FixedPortalConfigurationTopElement)portalElement;
					result = topElement.getParent()._width;
				}
				else
				{
					result = null;
				}
			}
			else
			{
				result = portalElement.getField( _fieldName );
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	@NotNull
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue.Protection result;

		final String fieldName = getFieldName();
		final FieldValue<?> field = getTargetField( target );
		if ( field == null )
		{
			result = FieldValue.Protection.HIDDEN;
		}
		else if ( "trackIndex".equals( fieldName ) )
		{
			final SlidingDoor element = (SlidingDoor)field.getParent();
			final SlidingDoorConfiguration config = element.getParent();
			// A door on track 0 of a configuration with fewer than two tracks has no other track
			// to move to, so its track index is shown as derived.
			if ( ( element.getTrackIndex() == 0 ) && ( config.getTrackCount() < 2 ) )
			{
				result = FieldValue.Protection.DERIVED;
			}
			else
			{
				result = field.getProtection();
			}
		}
		else if ( "damperLeft".equals( fieldName ) )
		{
			final SlidingDoor element = (SlidingDoor)field.getParent();
			final SlidingDoorConfiguration config = element.getParent();
			final DoorSystem system = config.getSystem();
			if ( config.isDampers() && ( system != null ) && system.isDampersSupported() )
			{
				final double topWidth = element.getTopWidth();
				// A center damper, or a door narrower than the system minimum, rules out a left
				// damper choice.
				if ( element.isDamperCenter() || ( topWidth < system.getMinimumWidthForDampers() ) )
				{
					// Resetting the field to derived here makes a stale explicit choice give way
					// to the derived value whenever the field cannot be edited. Note that this
					// changes the model while only the protection is being computed.
					element._damperLeft.toDerived();  // cleanup
					result = FieldValue.Protection.DERIVED;
				}
				else if ( ( topWidth < system.getMinimumWidthForTwoDampers() ) && !element.isDamperLeft() && element.isDamperRight() )
				{
					result = FieldValue.Protection.DERIVED;
				}
				else
				{
					result = FieldValue.Protection.EDITABLE;
				}
			}
			else
			{
				element._damperLeft.toDerived();  // cleanup
				result = FieldValue.Protection.HIDDEN;
			}
		}
		else if ( "damperRight".equals( fieldName ) )
		{
			final SlidingDoor element = (SlidingDoor)field.getParent();
			final SlidingDoorConfiguration config = element.getParent();
			final DoorSystem system = config.getSystem();
			if ( config.isDampers() && ( system != null ) && system.isDampersSupported() )
			{
				final double topWidth = element.getTopWidth();
				if ( element.isDamperCenter() || ( topWidth < system.getMinimumWidthForDampers() ) )
				{
					element._damperRight.toDerived();  // cleanup
					result = FieldValue.Protection.DERIVED;
				}
				else if ( ( topWidth < system.getMinimumWidthForTwoDampers() ) && element.isDamperLeft() && !element.isDamperRight() )
				{
					result = FieldValue.Protection.DERIVED;
				}
				else
				{
					result = FieldValue.Protection.EDITABLE;
				}
			}
			else
			{
				element._damperRight.toDerived();  // cleanup
				result = FieldValue.Protection.HIDDEN;
			}
		}
		else if ( "damperCenter".equals( fieldName ) )
		{
			final SlidingDoor element = (SlidingDoor)field.getParent();
			final SlidingDoorConfiguration config = element.getParent();
			final DoorSystem system = config.getSystem();
			if ( config.isDampers() && config.isCenterDampersSupported() )
			{
				final double topWidth = element.getTopWidth();
				// The center damper is fixed when the configuration requires it or when the door
				// is too narrow. Here system is used without a null check, unlike in the left and
				// right damper cases.
				if ( config.isCenterDampersRequired() || ( topWidth < system.getMinimumWidthForCenterDamper() ) )
				{
					element._damperCenter.toDerived();  // cleanup
					result = FieldValue.Protection.DERIVED;
				}
				else if ( element.isDamperLeft() || element.isDamperRight() )
				{
					element._damperCenter.toDerived();  // cleanup
					result = FieldValue.Protection.DERIVED;
				}
				else
				{
					result = FieldValue.Protection.EDITABLE;
				}
			}
			else
			{
				element._damperCenter.toDerived();  // cleanup
				result = FieldValue.Protection.HIDDEN;
			}
		}
		else if ( "hingeSide".equals( fieldName ) )
		{
			final SwingingDoor door = (SwingingDoor)field.getParent();
			final SwingingDoorConfiguration config = door.getParent();
			final DoorSystem system = door.getSystem();
			final int doorCount = config.getDoorCount();
			// In a row of several doors on a system with hinges on the sides, the outer doors get
			// their hinge side derived.
			if ( ( doorCount > 1 ) && ( system != null ) && system.isHingesOnSides() && ( door.isFirstDoor() || door.isLastDoor() ) )
			{
				result = FieldValue.Protection.DERIVED;
			}
			else
			{
				result = field.getProtection();
			}
		}
		else if ( "active".equals( fieldName ) )
		{
			final SwingingDoor door = (SwingingDoor)field.getParent();
			final SwingingDoorConfiguration config = door.getParent();
			final DoorSystem system = door.getSystem();
			final int doorCount = config.getDoorCount();
			// An active/passive choice only exists for multi-door configurations whose system
			// supports a passive door.
			if ( ( doorCount > 1 ) && ( system != null ) && system.isPassiveDoor() )
			{
				result = field.getProtection();
			}
			else
			{
				result = FieldValue.Protection.HIDDEN;
			}
		}
		else if ( "moldName".equals( fieldName ) )
		{
			final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
			if ( !isElementConfiguredIndividually( element ) ) // door is configured by its parent
			{
				result = FieldValue.Protection.HIDDEN;
			}
			else
			{
				result = element.getMolds().isEmpty() ? FieldValue.Protection.HIDDEN : field.getProtection();
			}
		}
		else if ( "decorName".equals( fieldName ) )
		{
			final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
			if ( !isElementConfiguredIndividually( element ) ) // door is configured by its parent
			{
				result = FieldValue.Protection.HIDDEN;
			}
			else
			{
				final DoorMold mold = element.getMold();
				if ( ( mold == null ) || mold.getDecors().isEmpty() )
				{
					result = FieldValue.Protection.HIDDEN;
				}
				else
				{
					result = field.getProtection();
				}
			}
		}
		else if ( "fillingName".equals( fieldName ) )
		{
			final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
			if ( !isElementConfiguredIndividually( element ) ) // door is configured by its parent
			{
				result = FieldValue.Protection.HIDDEN;
			}
			else
			{
				final DoorMold mold = element.getMold();
				final PanelMold panelMold = ( mold != null ) ? mold.getPanelMold() : null;

				// The filling is offered only when the mold's panel has filling bounds and the
				// element actually has fillings to choose from.
				if ( ( panelMold == null ) || panelMold.getFillingBounds().isEmpty() || element.getFillings().isEmpty() )
				{
					result = FieldValue.Protection.HIDDEN;
				}
				else
				{
					result = field.getProtection();
				}
			}
		}
		else if ( "templateName".equals( fieldName ) )
		{
			final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
			if ( !element.getTemplates().isEmpty() && isElementConfiguredIndividually( element ) )
			{
				result = super.getFieldProtection( target );
			}
			else
			{
				result = FieldValue.Protection.HIDDEN;
			}
		}
		else if ( "width".equals( fieldName ) )
		{
			if ( ( field.getParent() instanceof AbstractDoor ) )
			{
				final AbstractDoor door = (AbstractDoor)field.getParent();
				final AbstractDoorConfiguration config = door.getParent();
				// A single door fills the whole opening, so its width is derived and can only be
				// edited when there are at least two doors.
				result = ( config.getDoorCount() > 1 ) ? field.getProtection() : FieldValue.Protection.DERIVED;
			}
			else if ( field.getParent() instanceof PortalConfigurationSideSectionFrame )
			{
				final PortalConfigurationSideSectionFrame sideSectionFrame = (PortalConfigurationSideSectionFrame)field.getParent();
				final PortalConfigurationSideFrame sideFrame = sideSectionFrame.getParent();

				result = ( sideFrame.getNumberOfSections() > 1 ) ? field.getProtection() : FieldValue.Protection.DERIVED;
			}
			else if ( field.getParent() instanceof PortalConfigurationTopSectionFrame )
			{
				final PortalConfigurationTopSectionFrame topSectionFrame = (PortalConfigurationTopSectionFrame)field.getParent();
				final PortalConfigurationTopFrame topFrame = topSectionFrame.getParent();

				result = ( topFrame.getNumberOfSections() > 1 ) ? field.getProtection() : FieldValue.Protection.DERIVED;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			result = super.getFieldProtection( target );
		}

		return result;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		final String fieldName = getFieldName();
		final FieldValue<?> field = getTargetField( target );
		final Object result;
		if ( field == null )
		{
			result = null;
		}
		else if ( "trackIndex".equals( fieldName ) )
		{
			final SlidingDoor element = (SlidingDoor)field.getParent();
			// Converts the stored 0-based track index to the 1-based number shown in the UI, so
			// track index 0 displays as 1.
			result = element.getTrackIndex() + 1;
		}
		else
		{
			result = field.value();
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String fieldName = getFieldName();

		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			if ( "trackIndex".equals( getFieldName() ) )
			{
				final SlidingDoor element = (SlidingDoor)field.getParent();
				final SlidingDoorConfiguration config = element.getParent();

				final int trackCount = config.getTrackCount();
				final int oldTrackIndex = element.getTrackIndex();
				// The UI shows tracks 1-based while the model stores them 0-based; subtract one,
				// then clamp to 0..trackCount-1. With 3 tracks, a UI value of 5 becomes index 2
				// and a value of 0 becomes index 0.
				final int newTrackIndex = Math.max( 0, Math.min( ( (Integer)value - 1 ), ( trackCount - 1 ) ) );
				if ( oldTrackIndex != newTrackIndex )
				{
					startTransaction( field, target );
					field.set( newTrackIndex );
					commitTransaction( field );
				}
			}
			else if ( "width".equals( fieldName ) )
			{
				startTransaction( field, target );

				field.set( value );

				final RomObject parent = field.getParent();
				// Only swinging doors take part in this width hand-off; other AbstractDoor parents
				// just keep the value set above.
				if ( parent instanceof SwingingDoor )
				{
					final AbstractDoor mutableElement = (AbstractDoor)parent;
					final AbstractDoorConfiguration mutableConfig = mutableElement.getParent();
					final int doorIndex = mutableElement.getDoorIndex();
					final int doorCount = mutableConfig.getDoorCount();
					// A negative index means the door is not found in its configuration. Either
					// way there is no neighbour, so the edited width falls back to derived.
					if ( ( doorIndex < 0 ) || ( doorCount <= 1 ) )
					{
						/*
						 * Without another door to pass the change on to, make the width derived again.
						 */
						field.toDerived();
					}
					else
					{
						/*
						 * When all sizes have been explicitly set, automatically
						 * give derived size to next/previous door so they automatically equalize.
						 */
						boolean allWidthsExplicit = true;
						// The loop stops at the first door whose width is not explicit, so a
						// single derived width is enough to skip the hand-off below.
						for ( int i = 0; allWidthsExplicit && ( i < doorCount ); ++i )
						{
							final AbstractDoor door = mutableConfig.getDoor( i );
							allWidthsExplicit = door._width.isExplicit();
						}

						// When every door width is explicit, no door is left to absorb the
						// difference, so the neighbour's width is made derived again. This lets
						// the total stay consistent with the configuration.
						if ( allWidthsExplicit )
						{
							final int nextDoorIndex;
							// The next door takes the derived width; the last door hands it to the
							// previous door instead. With 3 doors, editing door 2 makes door 1
							// derived.
							if ( doorIndex < ( doorCount - 1 ) )
								nextDoorIndex = doorIndex + 1;
							else
								nextDoorIndex = doorIndex - 1;

							final AbstractDoor mutableNextDoor = mutableConfig.getDoor( nextDoorIndex );
							mutableNextDoor._width.toDerived();
						}
					}
				}
				else if ( parent instanceof PortalConfigurationSideSectionFrame )
				{
					final PortalConfigurationSideSectionFrame sideSectionFrame = (PortalConfigurationSideSectionFrame)parent;
					final PortalConfigurationSideFrame frame = sideSectionFrame.getParent();
					List<AbstractPortalElement> sectionElements = frame.getSectionElements();

					final int sectionIndex = sideSectionFrame.getSectionIndex();
					final int numberOfSections = sectionElements.size();
					if ( ( sectionIndex < 0 ) || ( numberOfSections <= 1 ) )
					{
						/*
						 * Without another section to pass the change on to, make the width derived again.
						 */
						field.toDerived();
					}
					else
					{
						/*
						 * When all sizes have been explicitly set, automatically
						 * give derived size to next/previous section so they automatically equalize.
						 */

						boolean allWidthsExplicit = true;
						// Same hand-off rule as for doors, applied to the sections of a side
						// frame. Each section element's width lives on its parent frame.
						for ( int i = 0; allWidthsExplicit && ( i < numberOfSections ); ++i )
						{
							final FixedPortalConfigurationSideElement element = (FixedPortalConfigurationSideElement)sectionElements.get( i );
							allWidthsExplicit = element.getParent()._width.isExplicit();
						}

						if ( allWidthsExplicit )
						{
							final int nextSectionIndex;
							if ( sectionIndex < ( numberOfSections - 1 ) )
								nextSectionIndex = sectionIndex + 1;
							else
								nextSectionIndex = sectionIndex - 1;

							final FixedPortalConfigurationSideElement mutableNextElement = (FixedPortalConfigurationSideElement)sectionElements.get( nextSectionIndex );
							mutableNextElement.getParent()._width.toDerived();
						}
					}
				}
				else if ( parent instanceof PortalConfigurationTopSectionFrame )
				{
					final PortalConfigurationTopSectionFrame topSectionFrame = (PortalConfigurationTopSectionFrame)parent;
					final PortalConfigurationTopFrame frame = topSectionFrame.getParent();
					final List<AbstractPortalElement> sectionElements = frame.getSectionElements();

					final int sectionIndex = topSectionFrame.getSectionIndex();
					final int numberOfSections = sectionElements.size();
					if ( ( sectionIndex < 0 ) || ( numberOfSections <= 1 ) )
					{
						/*
						 * Without another section to pass the change on to, make the width derived again.
						 */
						field.toDerived();
					}
					else
					{
						/*
						 * When all sizes have been explicitly set, automatically
						 * give derived size to next/previous section so they automatically equalize.
						 */

						boolean allWidthsExplicit = true;
						// Same hand-off rule as for side sections, applied to the sections of a
						// top frame.
						for ( int i = 0; allWidthsExplicit && ( i < numberOfSections ); ++i )
						{
							final FixedPortalConfigurationTopElement element = (FixedPortalConfigurationTopElement)sectionElements.get( i );
							allWidthsExplicit = element.getParent()._width.isExplicit();
						}

						if ( allWidthsExplicit )
						{
							final int nextSectionIndex;
							if ( sectionIndex < ( numberOfSections - 1 ) )
								nextSectionIndex = sectionIndex + 1;
							else
								nextSectionIndex = sectionIndex - 1;

							final FixedPortalConfigurationTopElement mutableNextElement = (FixedPortalConfigurationTopElement)sectionElements.get( nextSectionIndex );
							mutableNextElement.getParent()._width.toDerived();
						}
					}
				}

				commitTransaction( field );
			}
			else if ( "active".equals( fieldName ) )
			{
				final SwingingDoor door = (SwingingDoor)field.getParent();
				final SwingingDoorConfiguration doorConfiguration = door.getParent();
				final int doorCount = doorConfiguration.getDoorCount();
				final SwingingDoor.HingeSide doorHingeSide = door.getHingeSide();
				final int doorIndex = door.getDoorIndex();

				SwingingDoor relatedDoor = null;

				// A left-hinged door pairs with the door to its right, and any other hinge side
				// pairs with the door to its left. At either end of the row there is no partner.
				if ( doorHingeSide == SwingingDoor.HingeSide.LEFT )
				{
					if ( doorIndex < ( doorCount - 1 ) )
						relatedDoor = doorConfiguration.getDoors().get( doorIndex + 1 );
				}
				else
				{
					if ( doorIndex > 0 )
						relatedDoor = doorConfiguration.getDoors().get( doorIndex - 1 );
				}

				startTransaction( field, target );

				// Without a partner door, the active state cannot be chosen, so it stays derived.
				if ( relatedDoor == null )
				{
					field.toDerived();
				}
				else
				{
					// The partner's active flag is reset to derived so that only one door of the
					// pair holds an explicit choice.
					relatedDoor._active.toDerived();

					final boolean active = ( (Boolean)value );
					// The value is stored explicitly only when it differs from what would be
					// derived. Otherwise the field stays derived and keeps following later
					// changes.
					if ( door.deriveActive() != active )
					{
						field.set( value );
					}
					else
					{
						field.toDerived();
					}
				}

				commitTransaction( field );

			}
			else if ( "templateName".equals( fieldName ) )
			{
				startTransaction( field, target );

				final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
				// Selecting a template applies it to the element as a whole instead of only
				// storing its name, all inside the same transaction.
				element.applyTemplate( (String)value );

				commitTransaction( field );
			}
			else
			{
				startTransaction( field, target );
				field.set( value );
				commitTransaction( field );
			}
		}
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory propertyUIFactory )
	{
		PropertyUI ui;

		final String fieldName = field.getName();
		if ( "trackIndex".equals( fieldName ) )
		{
			// If no range is given, the fallback is 0..9. The constructor normally supplies 1..10
			// for trackIndex, and updateUI narrows the range again later.
			final int minTrackIndex = propertyInfo.get( "rangeMin", Integer.valueOf( 0 ) ).intValue();
			final int maxTrackIndex = propertyInfo.get( "rangeMax", Integer.valueOf( 9 ) ).intValue();

			ui = propertyUIFactory.createSpinnerUI( getName(), propertyInfo, minTrackIndex, maxTrackIndex );
		}
		else if ( "moldName".equals( fieldName ) )
		{
			ui = propertyUIFactory.createComboBoxUI( getName(), propertyInfo );
		}
		else if ( "decorName".equals( fieldName ) )
		{
			ui = propertyUIFactory.createComboBoxUI( getName(), propertyInfo );
		}
		else if ( "fillingName".equals( fieldName ) )
		{
			ui = propertyUIFactory.createComboBoxUI( getName(), propertyInfo );
		}
		else if ( "templateName".equals( fieldName ) )
		{
			ui = propertyUIFactory.createComboBoxUI( getName(), propertyInfo );
		}
		else
		{
			ui = super.createUI( field, propertyInfo, propertyUIFactory );
		}

		return ui;
	}

	@Override
	public void updateUI( final Object target )
	{
		// A state of 0 skips the update entirely.
		if ( 0 != getState( target ) )
		{
			final PropertyUI ui = getUI();
			final FieldValue<?> field = getTargetField( target );
			if ( ( field != null ) && ( ui != null ) )
			{
				final String fieldName = getFieldName();
				if ( "trackIndex".equals( fieldName ) && ( ui instanceof RangeUI ) )
				{
					final SlidingDoor element = (SlidingDoor)field.getParent();
					final SlidingDoorConfiguration config = element.getParent();

					final RangeUI rangeUI = (RangeUI)ui;
					// The spinner range follows the configuration's current track count, so it is
					// reset on every update rather than taken from the rangeMin/rangeMax defaults.
					rangeUI.setRange( 1, config.getTrackCount() );
					rangeUI.setValue( element.getTrackIndex() + 1 );
				}
				else if ( "moldName".equals( fieldName ) )
				{
					final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
					updateDoorMoldUI( (NewListSelectionUI)ui, element.getMolds(), element.getMoldName(), getLocale(),getProgramFeatures() );
				}
				else if ( "decorName".equals( fieldName ) )
				{
					final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
					final DoorMold mold = element.getMold();
					updateDoorFillingUI( (NewListSelectionUI)ui,
					                     ( mold != null ) ? mold.getDecors() : Collections.emptyList(),
					                     element.getDecorName(), getLocale(), getResourceProvider(),
					                     getProgramFeatures() );
				}
				else if ( "fillingName".equals( fieldName ) )
				{
					final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
					final DoorMold mold = element.getMold();
					updateDoorFillingUI( (NewListSelectionUI)ui,
					                     ( mold != null ) ? mold.getFillings() : Collections.emptyList(),
					                     element.getFillingName(), getLocale(), getResourceProvider(),
					                     getProgramFeatures() );
				}
				else if ( "templateName".equals( fieldName ) )
				{
					final AbstractPortalElement element = (AbstractPortalElement)field.getParent();
					final DoorSystem doorSystem = element.getSystem();
					// Here the system is used without a null check; template icons are requested
					// at 64x64.
					ConfigurableOptionDefinitionTools.updateUI( getLocale(), (NewListSelectionUI)ui, getProgramFeatures(),
					                                            doorSystem.getDoorTemplates(), false,
					                                            element.getTemplateName(), 64, 64 );
				}
				else
				{
					ui.setValue( getTargetValue( target ) );
				}
			}
		}
	}

	/**
	 * Update {@link NewListSelectionUI} for the door molds.
	 *
	 * @param ui              UI to update.
	 * @param molds           Available door molds.
	 * @param value           Selected door mold.
	 * @param locale          {@link Locale} to use for display.
	 * @param programFeatures program features.
	 */
	public static void updateDoorMoldUI( @NotNull final NewListSelectionUI ui, @NotNull final Collection<DoorMold> molds, @NotNull final String value,
	                                     @NotNull final Locale locale, @NotNull final BasicProgramFeatures programFeatures)
	{
		final List<DoorMold> selectableDoorMolds = getSelectableDoorMolds( molds, value, programFeatures );

		ConfigurableOptionDefinitionTools.updateUI( ui, programFeatures,
		                                            selectableDoorMolds, Collections.emptyList(),
		                                            value, doorMold -> createItem( doorMold, locale, programFeatures ) );
	}

	/**
	 * Builds list of {@link DoorMold}s that can be selected in the UI.
	 * This includes all molds that have an allowed article status and the currently selected mold.
	 *
	 * @param molds           Molds that are selectable.
	 * @param selected        Name of selected mold.
	 * @param programFeatures Program features to check.
	 *
	 * @return Door molds that can be selected.
	 */
	public static List<DoorMold> getSelectableDoorMolds( @NotNull final Collection<DoorMold> molds,
	                                                    @NotNull final String selected,
	                                                    @NotNull final BasicProgramFeatures programFeatures)
	{
		final List<DoorMold> result = new ArrayList<>(molds.size());
		final Collection<String> addedNames = new HashSet<>();

		for ( final DoorMold mold : molds )
		{
			final String moldName = mold.getName();
			final ArticleStatus status = mold.getStatus();
			// A mold is added only once per name, and the first one with that name wins. The
			// currently selected mold is always kept, even when its article status would otherwise
			// hide it, so the selection remains visible.
			if ( !addedNames.contains( moldName ) && ( ( moldName.equals( selected ) ) ||
			                                           ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) ) ) )
			{
				addedNames.add( moldName );
				result.add( mold );
			}
		}

		return result;
	}

	/**
	 * Creates an {@link ListItem} for the door mold.
	 *
	 * @param moldMaterial    Door mold material to create item for.
	 * @param locale          Locale.
	 * @param programFeatures Program features to check.
	 *
	 * @return Created {@link ListItem}.
	 */
	@NotNull
	public static ListItem createItem( @NotNull final MoldMaterial moldMaterial, @NotNull final Locale locale , @NotNull final BasicProgramFeatures programFeatures )
	{
		final ListItem listItem = createItem( moldMaterial.getMold(), locale, programFeatures );

		final ArticleStatus status = moldMaterial.getCombinedStatus();
		// A warning is shown only for non-current statuses whose program feature for warnings is
		// enabled. Otherwise the warning is cleared with null.
		listItem.setWarning( ( ( status == ArticleStatus.CURRENT ) || !programFeatures.isAvailableNow( "articleStatus." + status + ".warn" ) ) ? null : ResourceBundleTools.getString( locale, status ) );

		return listItem;
	}

	/**
	 * Creates an {@link ListItem} for the {@link DoorMold}.
	 *
	 * @param doorMold        {@link DoorMold} to create item for.
	 * @param locale          Locale.
	 * @param programFeatures Program features to check.
	 *
	 * @return Created {@link ListItem}.
	 */
	@NotNull
	public static ListItem createItem( @NotNull final DoorMold doorMold, @NotNull final Locale locale , @NotNull final BasicProgramFeatures programFeatures)
	{
		return ConfigurableOptionDefinitionTools.createItem( locale, doorMold, programFeatures, 0, 0 );
	}

	/**
	 * Update {@link NewListSelectionUI} for the {@link DoorFilling}s.
	 *
	 * @param ui                 UI to update.
	 * @param fillings           Available door fillings.
	 * @param value              Selected door filling.
	 * @param locale             {@link Locale} to use for display.
	 * @param resourceProvider   Resource provider for creating icon.
	 * @param programFeatures    Program features to check.
	 */
	public static void updateDoorFillingUI( @NotNull final NewListSelectionUI ui, @NotNull final Collection<DoorFilling> fillings, @NotNull final String value,
	                                        @NotNull final Locale locale, @NotNull final ResourceProvider resourceProvider,
	                                        @NotNull final BasicProgramFeatures programFeatures)
	{
		final List<DoorFilling> selectableDoorFillings = getSelectableDoorFillings( fillings, value, programFeatures );

		// Decor icons are rendered only for Swing UIs, and other UIs get text-only items.
		final boolean createIcons = ( ui instanceof SwingPropertyUI );
		ConfigurableOptionDefinitionTools.updateUI( ui, programFeatures,
		                                            selectableDoorFillings, Collections.emptyList(),
		                                            value, filling -> createItem( filling, locale, resourceProvider, programFeatures, createIcons ) );
	}

	/**
	 * Builds list of {@link DoorFilling}s that can be selected in the UI.
	 * This includes all fillings that have an allowed article status and the currently selected filling.
	 *
	 * @param fillings        fillings that are selectable.
	 * @param selected        Name of selected filling.
	 * @param programFeatures Program features to check.
	 *
	 * @return Door fillings that can be selected.
	 */
	@NotNull
	public static List<DoorFilling> getSelectableDoorFillings( @NotNull final Collection<DoorFilling> fillings,
	                                                           @NotNull final String selected,
	                                                           @NotNull final BasicProgramFeatures programFeatures)
	{
		final List<DoorFilling> result = new ArrayList<>(fillings.size());
		final Collection<String> addedNames = new HashSet<>();

		for ( final DoorFilling filling : fillings )
		{
			final String fillingName = filling.getName();
			final ArticleStatus status = filling.getCombinedStatus();
			// Fillings follow the same rule as molds: one per name, and the current selection is
			// kept regardless of status. The filter uses the combined status here.
			if ( !addedNames.contains( fillingName ) && ( ( fillingName.equals( selected ) ) ||
			                                              ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) ) ) )
			{
				addedNames.add( fillingName );
				result.add( filling );
			}
		}

		return result;
	}

	/**
	 * Creates an {@link ListItem} for the {@link DoorFilling}.
	 *
	 * @param doorFilling        {@link DoorFilling} to create item for.
	 * @param locale             Locale.
	 * @param resourceProvider   Resource provider for creating icon.
	 * @param programFeatures    Program features to check.
	 * @param createIcon         create a icon.
	 *
	 * @return Created {@link ListItem}.
	 */
	@NotNull
	public static ListItem createItem( @NotNull final DoorFilling doorFilling, @NotNull final Locale locale, @NotNull  final ResourceProvider resourceProvider, @NotNull final BasicProgramFeatures programFeatures, final boolean createIcon )
	{
		// The icon is created lazily through the supplier, so a DecorIcon is built only when the
		// item has no icon of its own.
		return PortalElementPropertyEditor.createItem( doorFilling, locale, programFeatures,
		                                               createIcon ? () -> new DecorIcon( doorFilling.getBoardMaterial(), resourceProvider, new ImageToolsTextureLibrary(),  DECOR_ICON_SIZE, DECOR_ICON_SIZE ) : null );
	}

	/**
	 * Creates an {@link ListItem} for the {@link DoorFilling}.
	 *
	 * @param doorFilling     {@link DoorFilling} to create item for.
	 * @param locale          Locale.
	 * @param programFeatures Program features to check.
	 *
	 * @return Created {@link ListItem}.
	 */
	public static ListItem createItemWithoutSwingIcon( @NotNull final DoorFilling doorFilling, @NotNull final Locale locale, @NotNull final BasicProgramFeatures programFeatures )
	{
		return createItem( doorFilling, locale, programFeatures, null );
	}

	/**
	 * Creates an {@link ListItem} for the {@link DoorFilling}.
	 *
	 * @param doorFilling       {@link DoorFilling} to create item for.
	 * @param locale             Locale.
	 * @param programFeatures    Program features to check.
	 * @param decorIconFactory icon factory (decor icon {@code null} if only text should be used).
	 *
	 * @return Created {@link ListItem}.
	 */
	public static ListItem createItem( @NotNull final DoorFilling doorFilling,
	                                   @NotNull final Locale locale,
	                                   @NotNull final BasicProgramFeatures programFeatures,
	                                   @Nullable Supplier<DecorIcon> decorIconFactory )
	{
		final ListItem listItem = ConfigurableOptionDefinitionTools.createItem( locale, doorFilling, programFeatures, DECOR_ICON_SIZE, DECOR_ICON_SIZE );

		IconResource itemIcon = listItem.getIcon();
		// An icon already provided by the definition is kept. Otherwise an icon resource of
		// DECOR_ICON_SIZE is created, and it stays empty when no factory is given.
		if ( itemIcon == null )
		{
			itemIcon = new IconResource();
			if ( decorIconFactory != null )
			{
				itemIcon.setIcon( decorIconFactory.get() );
			}
			itemIcon.setWidth( DECOR_ICON_SIZE );
			itemIcon.setHeight( DECOR_ICON_SIZE );
			listItem.setIcon( itemIcon );
		}
		// The board material is attached in both cases, so clients that render their own icons can
		// still find it.
		itemIcon.setValue( "boardMaterial", doorFilling.getBoardMaterial() );

		return listItem;
	}
}
