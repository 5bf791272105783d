/*
 * Swing material editor that shows the current material in an info panel and opens the material
 * wizard when the panel is clicked or receives the space key. The panel serves both as the editor
 * component and as the display that setValue keeps in step with the stored value. Wizard results
 * come back through runWizard in the base class, which calls setValue and then fires the change
 * event.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.rom.Material;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MaterialSelectionWizardUI
extends MaterialSelectionUI
implements SwingPropertyUI
{
  private final JComponent _editorComponent;
  private final MaterialInfoPanel _infoPanel;

  public MaterialSelectionWizardUI( @NotNull final String name , @NotNull final ResourceProvider resourceProvider ,
    @NotNull final SwingPropertyUIFactory uiFactory )
  {
    super( name , resourceProvider , uiFactory );
    // The decor library is looked up from the resource provider and handed to the info panel.
    final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
    final MaterialInfoPanel infoPanel = new MaterialInfoPanel( uiFactory , decorLibrary );
    infoPanel.setBackground( Color.WHITE );
    // The panel starts transparent, so its white background appears only while the pointer is over
    // it and acts as a hover highlight.
    infoPanel.setOpaque( false );
    infoPanel.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    // Focusability lets the panel receive key events, so the key listener below can react to the
    // space key.
    infoPanel.setFocusable( true );

    _infoPanel = infoPanel;
    _editorComponent = infoPanel;

    // Highlight on hover; run wizard on click
    infoPanel.addMouseListener(
      new MouseAdapter()
      {
        @Override
        public void mouseEntered( final MouseEvent e )
        {
          infoPanel.setOpaque( true );
          infoPanel.repaint();
        }

        @Override
        public void mouseExited( final MouseEvent e )
        {
          infoPanel.setOpaque( false );
          infoPanel.repaint();
        }

        @Override
        public void mouseClicked( final MouseEvent e )
        {
          runWizard();
        }
      }
    );
    infoPanel.addKeyListener(
      new KeyListener()
      {
        @Override
        public void keyTyped( final KeyEvent e )
        {
        }

        @Override
        public void keyPressed( final KeyEvent e )
        {
          // Only the space key starts the wizard; every other key is ignored.
          if ( e.getKeyChar() == ' ' )
          {
            runWizard();
          }
        }

        @Override
        public void keyReleased( final KeyEvent e )
        {
        }
      }
    );
  }

  @Override
  public void setValue( @Nullable final Object value )
  {
    final Material material = (Material)value;
    // A value that Material.isSame treats as equal to the current one is skipped, so neither the
    // stored value nor the panel changes.
    if ( !Material.isSame( material , getValue() ) )
    {
      super.setValue( material );
      _infoPanel.setMaterial( material );
    }
  }

  @Override
  public JComponent getEditorComponent()
  {
    return _editorComponent;
  }

  @Override
  public Material getValue()
  {
    return (Material)_lastValue;
  }

  @Override
  protected void updateMaterials( @Nullable final List<? extends Material> usedMaterials , @Nullable final Material material )
  {
    // The list of used materials is ignored; this editor shows only the given material and offers
    // no list.
    setValue( material );
  }
}
