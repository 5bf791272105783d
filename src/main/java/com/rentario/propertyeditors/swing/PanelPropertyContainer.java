package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.PropertyEditor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This {@link PropertyContainer} shows the supplied {@link PropertyEditor}s in
 * a {@link JPanel}. The layout constraints for property editors and labels are
 * determined by the {@link #getEditorConstraints()} and
 * {@link #getLabelConstraints()} methods.
 * <p />
 * Field constraints default to {@code null}. You can use the
 * {@link #setEditorConstraints} and {@link #setLabelConstraints} methods to
 * override the defaults.
 */
public class PanelPropertyContainer
        extends AbstractPanelPropertyContainer
{
  /**
   * Panel that is used to show property editors.
   */
  private final JPanel _panel;

  /**
   * Constraints applied to property editor components.
   */
  private Object _editorConstraints = null;

  /**
   * Constraints applied to label components.
   */
  private Object _labelConstraints = null;

  /**
   * Constraints applied to section components.
   */
  private Object _sectionConstraints = null;

  /**
   * Constraints applied to empty section components.
   */
  private Object _emptySectionConstraints = null;

  /**
   * Constraints applied to anonymous section components.
   */
  private Object _anonymousSectionConstraints = null;

  /**
   * Initialize new panel property container.
   *
   * @param programFeatures Program features to use.
   * @param panel           Panel to use as container. The layout of this
   *                        panel is not changed.
   */
  public PanelPropertyContainer( @NotNull final BasicProgramFeatures programFeatures, final JPanel panel )
  {
    super( programFeatures );
    // The panel is kept as given; its layout manager decides what the constraint objects mean.
    _panel = panel;
  }

  @Override
  public JPanel getPanel()
  {
    return _panel;
  }

  @Override
  protected void addEditorComponent( @SuppressWarnings( { "UnusedDeclaration" } ) final PropertyEditor propertyEditor, final Component editorComponent )
  {
    final JPanel panel = getPanel();
    // The same constraints object is passed for every editor; with the null default the panel's
    // layout places the component.
    panel.add( editorComponent, getEditorConstraints() );
  }

  @Override
  @Nullable
  protected JLabel addLabelComponent( @Nullable final String text, @Nullable final Component editorComponent )
  {
    // This implementation never returns null, but subclasses may override it and return null to
    // skip the label.
    final JLabel result = createLabelComponent( text, editorComponent );

    if ( result != null )
    {
      final JPanel panel = getPanel();
      panel.add( result, getLabelConstraints() );
    }

    return result;
  }

  @Override
  protected JComponent addSectionComponent( @Nullable final String title, @Nullable final PropertyContainer container )
  {
    JComponent result;

    final JComponent component = ( container != null ) ? container.getComponent() : null;

    // A null or empty title counts as anonymous: the section gets no heading label.
    final boolean anonymous = ( title == null || TextTools.isEmpty( title ) );
    final boolean empty = ( component == null );

    final JPanel panel = getPanel();
    if ( empty )
    {
      if ( anonymous )
      {
        // A section with neither title nor content adds nothing and returns null.
        result = null;
      }
      else
      {
        final JComponent emptySection = createEmptySection( title );
        result = emptySection;
        // A titled section with no component becomes a heading only, built by createEmptySection.
        panel.add( emptySection, getEmptySectionConstraints() );
      }
    }
    else if ( anonymous )
    {
      result = null;
      // An untitled section adds its content directly with no label, so there is no heading to
      // return.
      panel.add( component, getAnonymousSectionConstraints() );
    }
    else
    {
      final JLabel label = new JLabel( title );
      result = label;

      final JPanel sectionPanel = new JPanel( new BorderLayout() );
      // The wrapper is not opaque, so the panel background shows through around the title and
      // content.
      sectionPanel.setOpaque( false );
      sectionPanel.add( label, BorderLayout.NORTH );
      sectionPanel.add( component, BorderLayout.CENTER );
      panel.add( sectionPanel, getSectionConstraints() );
    }

    return result;
  }

  /**
   * Create label component for a property or section.
   *
   * @param text            Text to display in component.
   * @param editorComponent The component containing the property's editor.
   *                        When this method is called for a section, the
   *                        {@code editorComponent} parameter should be
   *                        {@code null}; in this case the label does not need
   *                        to be linked to an editor.
   *
   * @return New label component to be added to the panel.
   */
  protected JLabel createLabelComponent( final String text, final Component editorComponent )
  {
    final JLabel label = new JLabel( text );
    if ( editorComponent != null )
    {
      // Linking the label to the editor component lets the label's mnemonic move focus to that
      // component.
      label.setLabelFor( editorComponent );
    }
    return label;
  }

  /**
   * Create empty section for title-only (which usually represents a
   * heading).
   *
   * @param title Title of empty section.
   *
   * @return New component for title-only section.
   */
  protected JComponent createEmptySection( final String title )
  {
    return new JLabel( title );
  }

  /**
   * Get constraints applied to property editor components.
   *
   * @return Constraints applied to property editor components.
   */
  public Object getEditorConstraints()
  {
    return _editorConstraints;
  }

  /**
   * Set constraints applied to property editor components.
   *
   * @param constraints Constraints applied to property editor components.
   */
  public void setEditorConstraints( final Object constraints )
  {
    _editorConstraints = constraints;
  }

  /**
   * Get constraints applied to label components.
   *
   * @return Constraints applied to label components.
   */
  public Object getLabelConstraints()
  {
    return _labelConstraints;
  }

  /**
   * Set constraints applied to label components.
   *
   * @param constraints Constraints applied to label components.
   */
  public void setLabelConstraints( final Object constraints )
  {
    _labelConstraints = constraints;
  }

  /**
   * Get constraints applied to section components.
   *
   * @return Constraints applied to section components.
   */
  public Object getSectionConstraints()
  {
    return _sectionConstraints;
  }

  /**
   * Set constraints applied to section components.
   *
   * @param constraints Constraints applied to section components.
   */
  public void setSectionConstraints( final Object constraints )
  {
    _sectionConstraints = constraints;
  }

  /**
   * Get constraints applied to empty section components.
   *
   * @return Constraints applied to empty section components.
   */
  public Object getEmptySectionConstraints()
  {
    return _emptySectionConstraints;
  }

  /**
   * Set constraints applied to empty section components.
   *
   * @param constraints Constraints applied to empty section components.
   */
  public void setEmptySectionConstraints( final Object constraints )
  {
    _emptySectionConstraints = constraints;
  }

  /**
   * Get constraints applied to anonymous section components.
   *
   * @return Constraints applied to anonymous section components.
   */
  public Object getAnonymousSectionConstraints()
  {
    return _anonymousSectionConstraints;
  }

  /**
   * Set constraints applied to anonymous section components.
   *
   * @param constraints Constraints applied to anonymous section components.
   */
  public void setAnonymousSectionConstraints( final Object constraints )
  {
    _anonymousSectionConstraints = constraints;
  }
}
