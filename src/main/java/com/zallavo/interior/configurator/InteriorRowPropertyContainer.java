/*
 * Builds a Swing property panel in which each label, editor and section is wrapped in its own row
 * and appended to the panel from getPanel(). Section titles get a larger font and an underline
 * border. Section content gets margins, and scroll panes also get a three-sided line border. When
 * switchable sections are enabled, a check box in front of the title shows or hides the section
 * content. The flag is read only when a section is added, so it must be set before the sections
 * are built.
 */
package com.zallavo.interior.configurator;

import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.swing.PropertyContainer;
import com.rentario.propertyeditors.swing.RowPropertyContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom property container that displays each property on a single row.
 *
 */
public class InteriorRowPropertyContainer
	extends RowPropertyContainer
{
	/**
	 * Labels get 6 pixels of space above and 8 to the left, while editors are indented 19 pixels,
	 * so each editor sits visibly further in than the label above it.
	 */
	public static final Border PROPERTY_LABEL_BORDER = BorderFactory.createEmptyBorder( 6, 8, 0, 0 );
	public static final Border REGULAR_EDITOR_BORDER = BorderFactory.createEmptyBorder( 4, 19, 4, 4 );

	public static final float SECTION_TITLE_FONT_SIZE = 15f;

	public static final Color SECTION_LINE_COLOR           = Color.DARK_GRAY;
	/**
	 * A one-pixel bottom line in SECTION_LINE_COLOR, with 8 pixels of left and 2 of bottom padding
	 * inside it, so the underline spans the full width under the indented title.
	 */
	public static final CompoundBorder SECTION_LABEL_BORDER        = BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, SECTION_LINE_COLOR ), BorderFactory.createEmptyBorder( 0, 8, 2, 0 ) );
	public static final Border SECTION_TITLE_MARGINS    = BorderFactory.createEmptyBorder( 16, 0, 0, 0 );
	public static final Border SECTION_CONTENT_MARGINS  = BorderFactory.createEmptyBorder( 6, 8, 6, 8 );

	/**
	 * Whether or not sections should create switchable property editors.
	 */
	private boolean _createSwitchableSections = false;

	/**
	 * Construct new property container.
	 *
	 * @param programFeatures Program features.
	 */
	public InteriorRowPropertyContainer( @NotNull final BasicProgramFeatures programFeatures )
	{
		super( programFeatures );
	}

	/**
	 * Check whether or not sections should create switchable property editors.
	 *
	 * @return {@code true} if sections can be switched off; {@code false} otherwise.
	 */
	public boolean isCreateSwitchableSections()
	{
		return _createSwitchableSections;
	}

	/**
	 * Enable/disable support for switchable sections.
	 *
	 * @param enabled Whether or not sections should be switchable.
	 */
	public void setCreateSwitchableSection( final boolean enabled )
	{
		// Takes effect only for sections added after this call; rows already built are left
		// unchanged.
		_createSwitchableSections = enabled;
	}

	@Override
	protected void addPropertyLabelRow( final Component label )
	{
		// A horizontal BoxLayout row carries the padding border, which keeps the label's own
		// border untouched.
		final RowWrapper labelWrapper = new RowWrapper();
		labelWrapper.setLayout( new BoxLayout( labelWrapper, BoxLayout.X_AXIS ) );
		labelWrapper.add( label );
		labelWrapper.setBorder( PROPERTY_LABEL_BORDER );

		final JPanel panel = getPanel();
		panel.add( labelWrapper );
	}

	@Override
	protected void addPropertyEditorRow( final Component component )
	{
		final RowWrapper editorWrapper = new RowWrapper();
		editorWrapper.setLayout( new BoxLayout( editorWrapper, BoxLayout.X_AXIS ) );
		editorWrapper.add( component );
		editorWrapper.setBorder( REGULAR_EDITOR_BORDER );

		final JPanel panel = getPanel();
		panel.add( editorWrapper );
	}

	@Override
	public JComponent addSectionComponent( @Nullable final String title, @Nullable final PropertyContainer container )
	{
		// A null title or a null container simply omits that part of the section.
		final JLabel label = title != null ? createSectionLabel( title ) : null;
		final JComponent containerPanel = container != null ? container.getComponent() : null;

		JComponent result = null;

		// The switchable form is built only when there is both a title and content to toggle.
		if ( ( label != null ) && ( containerPanel != null ) && _createSwitchableSections )
		{
			final JCheckBox checkBox = new JCheckBox();
			// Starts in step with the content's current visibility; afterwards every change of the
			// check box shows or hides the content panel.
			checkBox.setSelected( containerPanel.isVisible() );
			checkBox.addChangeListener( new ChangeListener()
			{
				@Override
				public void stateChanged( final ChangeEvent e )
				{
					containerPanel.setVisible( checkBox.isSelected() );
				}
			} );

			checkBox.setFont( label.getFont() );
			checkBox.setBorder( BorderFactory.createEmptyBorder() );
			checkBox.setBorderPainted( false );

			final Box labelBox = new Box( BoxLayout.X_AXIS );

			// Moves the title's underline border onto the box so the line runs under both the
			// check box and the title, then clears the label's border so the padding is not
			// applied twice.
			labelBox.setBorder( label.getBorder() );
			labelBox.add( checkBox );
			labelBox.add( label );
			label.setBorder( BorderFactory.createEmptyBorder() );

			addSectionRow( labelBox, containerPanel );

			result = labelBox;
		}
		else if ( ( label != null ) || ( containerPanel != null ) )
		{
			// Here the result is the label, which is null when only content is given; if both are
			// null, nothing is added and null is returned.
			addSectionRow( label, containerPanel );
			result = label;
		}

		return result;
	}

	@Override
	protected void addSectionRow( @Nullable final JComponent label, @Nullable final JComponent content )
	{
		final RowWrapper sectionWrapper = new RowWrapper();

		if ( label != null )
		{
			final Border margins = SECTION_TITLE_MARGINS;
			final Border border = label.getBorder();
			// The 16-pixel title margin goes outside any existing border, so the space appears
			// above the underline rather than between the title and its line.
			label.setBorder( border != null ? BorderFactory.createCompoundBorder( margins, border ) : margins );
			sectionWrapper.add( label, BorderLayout.NORTH );
		}

		if ( content != null )
		{
			final Border margins = SECTION_CONTENT_MARGINS;

			// For a scroll pane, the margins go on the viewport's view so they scroll with the
			// content while the frame stays flush; the view is cast, so it must be a JComponent.
			if ( content instanceof final JScrollPane scrollPane )
			{
				scrollPane.setBorder( BorderFactory.createMatteBorder( 0, 1, 1, 1, SECTION_LINE_COLOR ) );

				final JViewport viewport = scrollPane.getViewport();
				final JComponent view = (JComponent)viewport.getView();
				final Border viewBorder = view.getBorder();
				view.setBorder( viewBorder != null ? BorderFactory.createCompoundBorder( margins, viewBorder ) : margins );
			}
			else
			{
				final Border border = content.getBorder();
				content.setBorder( border != null ? BorderFactory.createCompoundBorder( margins, border ) : margins );
			}

			sectionWrapper.add( content, BorderLayout.CENTER );
		}

		final JPanel panel = getPanel();
		panel.add( sectionWrapper );
	}

	@Override
	protected JLabel createSectionLabel( final String title )
	{
		final JLabel label = new JLabel( title );

		final Font font = label.getFont();
		// deriveFont(float) keeps the family and style and changes only the size, here to 15
		// points.
		label.setFont( font.deriveFont( SECTION_TITLE_FONT_SIZE ) );
		label.setBorder( SECTION_LABEL_BORDER );

		return label;
	}
}
