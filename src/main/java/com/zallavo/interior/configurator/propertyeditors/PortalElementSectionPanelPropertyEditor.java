package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Grain;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.interior.rom.PortalElementSectionPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.Material;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for interior portal element section panels.
 */
public class PortalElementSectionPanelPropertyEditor
	extends RomPropertyEditor
{

	/**
	 * Object name for 'interior portal element section panel'.
	 */
	public static final String TARGET_NAME = "interiorDoorSectionPanel";

	/**
	 * Prefix for features regarding interior portal elements.
	 */
	public static final String PROGRAM_FEATURE_PREFIX = "interiorDoorSectionPanel.";

	/**
	 * Prefix for features regarding interior portal sub-sections.
	 */
	public static final String SUB_SECTION_PROGRAM_FEATURE_PREFIX = "interiorDoorSubSectionPanel.";

	/**
	 * Index of 'portal' element (inside configuration).
	 */
	private final int _doorIndex;

	/**
	 * Index of section for which this is the property editor.
	 */
	private final int _sectionIndex;

	/**
	 * Index of 'door' sub-section. Set to -1 for normal 'door' section.
	 */
	private final int _subSectionIndex;

	/**
	 * Set this when you want to consider the section index in reverse.
	 */
	private final boolean _reverseSectionIndex;

	/**
	 * Constructs new property editor.
	 *
	 * @param doorIndex            Index of 'door' element.
	 * @param sectionIndex         Index of section.
	 * @param subSectionIndex      Index of 'sub-section'. Set to -1 for normal 'door' section.
	 * @param reverseSectionIndex  Set this when you want to consider the section index in reverse.
	 * @param romField             ROM field to edit.
	 * @param propertyInfo         Property information.
	 * @param uiFactory            The UI factory.
	 */
	public PortalElementSectionPanelPropertyEditor(int doorIndex, int sectionIndex, int subSectionIndex, boolean reverseSectionIndex,
												   final @NotNull FieldValue<?> romField,
												   final @NotNull PropertyInfo propertyInfo,
												   final @NotNull PropertyUIFactory uiFactory)
	{
		// The editor name is built from the panel prefixes, but the "flipGrain" field is labelled
		// with the "grain" resource key so both share one caption.
		super(
			getName( Objects.requireNonNull( romField.getName() ), doorIndex, sectionIndex, subSectionIndex ),
			romField,
			ResourceBundleTools.getBundleHierarchy( PortalElementSectionPanel.class, uiFactory.getLocale() ),
			( "flipGrain".equals( romField.getName() ) ? "grain" : Objects.requireNonNull( romField.getName() ) ),
			propertyInfo,
			uiFactory
		);

		_doorIndex = doorIndex;
		_sectionIndex = sectionIndex;
		_subSectionIndex = subSectionIndex;
		_reverseSectionIndex = reverseSectionIndex;
	}

	/**
	 * Get prefix property name.
	 *
	 * @param subSectionIndex Index of 'sub-section'. Set to -1 for normal 'door' section.
	 *
	 * @return Prefix property name.
	 */
	private static @NotNull String getNamePrefix( final int subSectionIndex )
	{
		// A sub-section index of -1 selects the plain section prefix; any other value, including
		// other negatives, selects the sub-section prefix.
		return ( ( subSectionIndex == -1 ) ? PROGRAM_FEATURE_PREFIX : SUB_SECTION_PROGRAM_FEATURE_PREFIX );
	}

	/**
	 * Get name of feature.
	 *
	 * @param fieldName       Field name for feature.
	 * @param doorIndex       Index of 'door' element (inside configuration).
	 * @param sectionIndex    Index of section.
	 * @param subSectionIndex Index of 'sub-section'. Set to -1 for normal 'door' section.
	 *
	 * @return Name of feature.
	 */
	public static String getName( final @NotNull String fieldName, final int doorIndex, final int sectionIndex, final int subSectionIndex )
	{
		// Shares the index formatting of the section editor, so a panel name differs from a
		// section name only by its prefix.
		return PortalElementSectionPropertyEditor.getName( getNamePrefix( subSectionIndex ), fieldName, doorIndex, sectionIndex, subSectionIndex );
	}

	/**
	 * Use a check box for grain flip, otherwise delegate to base class.
	 *
	 * @param propertyInfo Information about the property.
	 *
	 * @return UI for displaying and editing the property.
	 */
	@Override
	protected @NotNull PropertyUI createUI( final @NotNull PropertyInfo propertyInfo )
	{
		final Locale locale = getLocale();

		final PropertyUIFactory uiFactory = getUIFactory();

		final PropertyUI ui;
		// Grain flip is a yes/no choice, so it gets a check box captioned with the "grain" text
		// and an initial value of false.
		if ( "flipGrain".equals( getFieldName() ) )
			ui = uiFactory.createCheckBoxUI( getName(), propertyInfo, ResourceBundleTools.getString( locale, PortalElementSectionPanel.class, "grain" ), false );
		else
			ui = super.createUI( propertyInfo );

		return ui;
	}

	@Override
	public @NotNull String getProgramFeatureName()
	{
		// Always uses the section prefix, even for sub-section panels, unlike the editor name
		// built in the constructor.
		return PROGRAM_FEATURE_PREFIX + getFieldName();
	}

	@Override
	protected PortalElementSectionPanel getTargetObject( final Object target )
	{
		// The panel is found through its section, so the same index rules apply, including the
		// reverse order and the -1 sub-section marker.
		final PortalElementSection section = PortalElementSectionPropertyEditor.getTargetPortalElementSection( target, _doorIndex, _sectionIndex, _subSectionIndex, _reverseSectionIndex );

		return ( ( section == null ) ? null : section.getPanel() );
	}

	@Override
	public int getState( final Object target )
	{
		final PortalElementSectionPanel panel = ( isAvailable() ? getTargetObject( target ) : null );

		// Returns 0 when the editor is unavailable or no panel is found. Grain flip is also 0 when
		// the panel material has no grain, since flipping it would then do nothing.
		return ( ( panel == null ) ? 0 : ( "flipGrain".equals( getFieldName() ) ) ? ( ( hasGrain( panel ) ) ? super.getState( target ) : 0 ) : super.getState( target ) );
	}

	/**
	 * Check if material has grain.
	 *
	 * @param panel the portal element section panel.
	 *
	 * @return {@code true} if material has grain, otherwise {@code false}.
	 */
	private boolean hasGrain( final PortalElementSectionPanel panel )
	{
		final Material material = panel.getMaterial();
		// Only board-and-edgeband materials carry a board; any other material, or none, counts as
		// having no grain.
		final BoardMaterial board = ( ( material instanceof BoardAndEdgebandMaterial ) ? ( (BoardAndEdgebandMaterial)material ).getBoardMaterial() : null );

		return ( ( board != null ) && ( board.getGrain() != Grain.NONE ) );
	}

}
