package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.DoorSystemVariant;
import com.zallavo.interior.rom.PortalElementNode;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.product.rom.DoorFilling;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for interior portal element sections.
 */
public class PortalElementSectionPropertyEditor
	extends RomPropertyEditor
{

	/**
	 * Object name for 'interior portal element section'.
	 */
	public static final String TARGET_NAME = "interiorPortalElementSection";

	/**
	 * Prefix for features regarding interior portal elements.
	 */
	public static final String PROGRAM_FEATURE_PREFIX = "interiorPortalElementSection.";

	/**
	 * Prefix for features regarding interior portal sub-sections.
	 */
	public static final String SUB_SECTION_PROGRAM_FEATURE_PREFIX = "interiorPortalElementSubSection.";

	/**
	 * Index of 'portal' element (inside configuration).
	 */
	private final int _elementIndex;

	/**
	 * Index of section for which this is the property editor.
	 */
	private final int _sectionIndex;

	/**
	 * Index of 'door' sub-section. Set to -1 for normal 'portal' section.
	 */
	private final int _subSectionIndex;

	/**
	 * Set this when you want to consider the section index in reverse.
	 */
	private final boolean _reverseSectionIndex;

	/**
	 * Resource provider.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Constructs new property editor.
	 *
	 * @param elementIndex         Index of 'portal' element.
	 * @param sectionIndex         Index of section.
	 * @param subSectionIndex      Index of 'sub-section'. Set to -1 for normal 'portal' section.
	 * @param reverseSectionIndex  Set this when you want to consider the section index in reverse.
	 * @param romField             ROM field to edit.
	 * @param propertyInfo         Property information.
	 * @param uiFactory            The UI factory.
	 * @param resourceProvider     Resource provider.
	 */
	public PortalElementSectionPropertyEditor( int elementIndex, int sectionIndex, int subSectionIndex, boolean reverseSectionIndex,
											   final @NotNull FieldValue<?> romField,
											   final @NotNull PropertyInfo propertyInfo,
											   final @NotNull PropertyUIFactory uiFactory,
											   final @NotNull ResourceProvider resourceProvider )
	{
		// Size fields get a default range of 0 to 10000 through adjustPropertyInfo; values already
		// given in the property info are kept.
		super( getName( Objects.requireNonNull( romField.getName() ), elementIndex, sectionIndex, subSectionIndex ),
			   romField,
			   ResourceBundleTools.getBundleHierarchy( PortalElementSection.class, uiFactory.getLocale() ),
			   adjustPropertyInfo( romField.getName(), propertyInfo ),
			   uiFactory
		);

		_elementIndex = elementIndex;
		_sectionIndex = sectionIndex;
		_subSectionIndex = subSectionIndex;
		_reverseSectionIndex = reverseSectionIndex;
		_resourceProvider = resourceProvider;
	}

	/**
	 * Get resource provider.
	 *
	 * @return Resource provider.
	 */
	protected @NotNull ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Get prefix property name.
	 *
	 * @param subSectionIndex Index of 'sub-section'. Set to -1 for normal 'portal' section.
	 *
	 * @return Prefix property name.
	 */
	private static @NotNull String getNamePrefix( final int subSectionIndex )
	{
		return ( ( subSectionIndex == -1 ) ? PROGRAM_FEATURE_PREFIX : SUB_SECTION_PROGRAM_FEATURE_PREFIX );
	}

	/**
	 * Get name of feature.
	 *
	 * @param fieldName       Field name for feature.
	 * @param elementIndex    Index of 'portal' element (inside configuration).
	 * @param sectionIndex    Index of section.
	 * @param subSectionIndex Index of 'sub-section'. Set to -1 for normal 'portal' section.
	 *
	 * @return Name of feature.
	 */
	public static String getName( final @NotNull String fieldName, final int elementIndex, final int sectionIndex, final int subSectionIndex )
	{
		return getName( getNamePrefix( subSectionIndex ), fieldName, elementIndex, sectionIndex, subSectionIndex );
	}

	/**
	 * Get name of feature.
	 *
	 * @param namePrefix      Prefix for feature names.
	 * @param fieldName       Field name for feature.
	 * @param elementIndex    Index of 'portal' element (inside configuration).
	 * @param sectionIndex    Index of section.
	 * @param subSectionIndex Index of 'sub-section'. Set to -1 for normal 'portal' section.
	 *
	 * @return Name of feature.
	 */
	static String getName( final @NotNull String namePrefix, final @NotNull String fieldName, final int elementIndex, final int sectionIndex, final int subSectionIndex )
	{
		// Builds names such as "prefix" + "width[2][0][1]". A negative element index leaves the
		// first brackets empty, as in "width[][0]", and a negative sub-section index leaves out
		// the third pair.
		final StringBuilder result = new StringBuilder();
		result.append( namePrefix ).append( fieldName );
		result.append( '[' );
		if ( elementIndex >= 0 )
			result.append( elementIndex );
		result.append( ']' );
		result.append( '[' ).append( sectionIndex ).append( ']' );

		if ( subSectionIndex >= 0 )
			result.append( '[' ).append( subSectionIndex ).append( ']' );

		return result.toString();
	}

	/**
	 * Adjust property information if necessary.
	 *
	 * @param fieldName    Name of portal element field.
	 * @param propertyInfo Property information.
	 *
	 * @return Property information.
	 */
	private static @NotNull PropertyInfo adjustPropertyInfo( final String fieldName, final @NotNull PropertyInfo propertyInfo )
	{
		// putDefault only fills in missing keys, so explicit ranges from the caller still win.
		return ( ( "width".equals( fieldName ) || "height".equals( fieldName ) || "floorZ".equals( fieldName ) ) ? propertyInfo.mutable().putDefault( "rangeMin", 0.0 ).putDefault( "rangeMax", 10000.0 ) : propertyInfo );
	}

	@Override
	public @NotNull String getProgramFeatureName()
	{
		// Unlike the editor name, this carries no indices, so every section shares one program
		// feature per field.
		return getNamePrefix( _subSectionIndex ) + _fieldName;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		return TARGET_NAME;
	}

	@Override
	protected @Nullable PortalElementSection getTargetObject( final Object target )
	{
		return getTargetPortalElementSection( target, _elementIndex, _sectionIndex, _subSectionIndex, _reverseSectionIndex );
	}

	/**
	 * Get target portal element section from ROM object.
	 *
	 * @param target               Target object.
	 * @param elementIndex         Index of 'portal' element (inside configuration).
	 * @param sectionIndex         Index of section.
	 * @param subSectionIndex      Index of 'sub-section'. Set to -1 for normal 'portal' section.
	 * @param reverseSectionIndex  Set this when you want to consider the section index in reverse.
	 *
	 * @return Target portal element sections from ROM object ({@code null} if no such portal element section could be found).
	 */
	public static @Nullable PortalElementSection getTargetPortalElementSection( final @Nullable Object target, final int elementIndex, final int sectionIndex, final int subSectionIndex, boolean reverseSectionIndex )
	{
		PortalElementSection section = null;

		final AbstractPortalElement element = PortalElementPropertyEditor.getTargetElement( target, elementIndex );
		// Out-of-range section indices give null rather than an exception.
		if ( ( element != null ) && ( sectionIndex >= 0 ) && ( sectionIndex < element.getSectionCount() ) )
		{
			final List<PortalElementSection> sections = element.getSections();
			// With reverse indexing, index 0 selects the last section; for example, with 4
			// sections, index 1 maps to list position 2.
			section = sections.get( reverseSectionIndex ? ( sections.size() - 1 - sectionIndex ) : sectionIndex );

			if ( subSectionIndex >= 0 )
			{
				if ( subSectionIndex < section.getSectionCount() )
				{
					final List<?> subSections = section.getSections();
					// Sub-sections are reached through the chosen section; an index past its count
					// gives null rather than falling back to the parent section.
					section = (PortalElementSection)subSections.get( subSectionIndex );
				}
				else
				{
					section = null;
				}
			}
		}

		// Sections that report themselves as not valid are treated the same as missing ones.
		return ( ( ( section == null ) || !section.isValid() ) ? null : section );
	}

	@Override
	protected @NotNull FieldValue.Protection getFieldProtection( final Object target )
	{
		FieldValue.Protection result;

		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final PortalElementSection section = (PortalElementSection)field.getParent();
			final PortalElementNode parent = section.getParent();

			if ( field == section._sectionIndex )
			{
				// The section index is hidden when there is only one section, since there is
				// nothing to choose between.
				result = parent.getSectionCount() > 1 ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == section._width )
			{
				// Width can be edited only with more than one horizontal section; otherwise it is
				// shown as derived.
				result = ( parent.isHorizontalSections() && parent.getSectionCount() > 1 ) ? field.getProtection() : FieldValue.Protection.DERIVED;
			}
			else if ( ( field == section._height ) || ( field == section._floorZ ) )
			{
				result = ( PortalElementPropertyEditor.isElementConfiguredIndividually( parent.getElement() ) && parent.isVerticalSections() && parent.getSectionCount() > 1 ) ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else if ( field == section._fillingName )
			{
				// The filling choice appears only for an individually configured element that has
				// a system variant with panel fillings and no mold.
				result = PortalElementPropertyEditor.isElementConfiguredIndividually( parent.getElement() ) && parent.getSystemVariant() != null && !parent.getSystemVariant().getPanelDoorFillings().isEmpty() && parent.getElement().getMold() == null
						 ? field.getProtection() : FieldValue.Protection.HIDDEN;
			}
			else
			{
				result = super.getFieldProtection( target );
			}
		}
		else
		{
			result = FieldValue.Protection.HIDDEN;
		}

		return result;
	}

	@Override
	public @Nullable Object getTargetValue( final Object target )
	{
		final Object value;
		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final PortalElementSection section = (PortalElementSection)field.getParent();
			if ( field == section._sectionIndex )
				value = section.getSectionIndex() + 1;
			else
				value = field.value();
		}
		else
		{
			value = super.getTargetValue( target );
		}
		return value;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final PortalElementSection section = (PortalElementSection)field.getParent();
			if ( field == section._width )
			{
				// If this width is still derived and every other section has an explicit width,
				// the last of those is reset to derived. This leaves at least one section to
				// absorb the remaining width.
				PortalElementSection exclude = null;
				if ( !field.isExplicit() )
					for ( final PortalElementSection element : section.getParent().getSections() )
					{
						if ( element._width.isExplicit() )
							exclude = element;
						else if ( element != section )
						{
							exclude = null;
							break;
						}
					}

				// The reset and the new value go in one transaction, so they commit together.
				startTransaction( field, target );
				if ( exclude != null )
					exclude._width.toDerived();
				field.set( value );
				commitTransaction( field );
			}
			else if ( field == section._height )
			{
				// Height follows the same rule as width: one other section is made derived so the
				// heights still add up.
				PortalElementSection exclude = null;
				if ( !field.isExplicit() )
					for ( final PortalElementSection element : section.getParent().getSections() )
					{
						if ( element._height.isExplicit() )
							exclude = element;
						else if ( element != section )
						{
							exclude = null;
							break;
						}
					}

				startTransaction( field, target );
				if ( exclude != null )
					exclude._height.toDerived();
				field.set( value );
				commitTransaction( field );
			}
			else if ( field == section._fillingName )
			{
				startTransaction( field, target );
				// The value goes through changeFillingName as a string, so a null value becomes
				// the text "null".
				section.changeFillingName( String.valueOf( value ) );
				commitTransaction( field );
			}
			else
			{
				super.setTargetValue( target, value );
			}
		}
		else
		{
			super.setTargetValue( target, value );
		}
	}

	/**
	 * Create user interface for editing property value.
	 *
	 * @param field        ROM field to edit.
	 * @param propertyInfo Information about the property.
	 * @param uiFactory    Factory for creating event driven user interface.
	 *
	 * @return User interface for editing property value.
	 */
	@Override
	protected @NotNull PropertyUI createUI( final @NotNull FieldValue<?> field, final @NotNull PropertyInfo propertyInfo, final @NotNull PropertyUIFactory uiFactory )
	{
		final PortalElementSection section = (PortalElementSection)field.getParent();

		final PropertyUI ui;
		if ( field == section._fillingName )
			ui = uiFactory.createComboBoxUI( getName(), propertyInfo );
		else
			ui = super.createUI( field, propertyInfo, uiFactory );

		return ui;
	}

	@Override
	public void updateUI( final Object target )
	{
		// A zero state means the property is not shown, so the UI is left as it is.
		if ( 0 != getState( target ) )
		{
			final PropertyUI ui = getUI();
			final FieldValue<?> field = getTargetField( target );
			if ( ( field == null ) || ( ui == null ) )
				return;

			final PortalElementSection section = (PortalElementSection)field.getParent();
			if ( field == section._fillingName )
			{
				// createUI makes a combo box for the filling name, so the cast to a list selection
				// UI holds.
				updateDoorFillingNameUI( (NewListSelectionUI)ui, section );
			}
			else
			{
				ui.setValue( getTargetValue( target ) );
			}
		}
	}

	/**
	 * Update door filling name UI.
	 *
	 * @param ui      Door filling name UI.
	 * @param section Portal section.
	 */
	protected void updateDoorFillingNameUI( final @NotNull NewListSelectionUI ui, final PortalElementSection section )
	{
		final DoorSystemVariant systemVariant = section.getSystemVariant();
		// Without a system variant the list is empty rather than null.
		final Collection<DoorFilling> fillings = ( ( systemVariant == null ) ? Collections.<DoorFilling>emptyList() : systemVariant.getPanelDoorFillings() );

		PortalElementPropertyEditor.updateDoorFillingUI( ui, fillings, section.getFillingName(), getLocale(), getResourceProvider(), getProgramFeatures() );
	}
}
