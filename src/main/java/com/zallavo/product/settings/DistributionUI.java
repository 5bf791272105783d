/*
 * Edits a ReferenceValue holding a Distribution through a small panel with an optional "Use
 * default" check box and an "Edit..." button. setValue stores the field and brings both controls
 * in line with whether the field currently holds a distribution. The check box listener,
 * itemStateChanged, then switches the field between no distribution and a new one copied from the
 * parent connection system, and fires a property change. The button handler, actionPerformed,
 * opens a modal dialog whose property page targets the field's distribution, shown beside a test
 * panel that the page repaints whenever it updates its values.
 */
package com.zallavo.product.settings;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareSet;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * UI for {@link Distribution} property values.
 */
class DistributionUI
        extends AbstractPropertyUI
        implements SwingPropertyUI, ActionListener, ItemListener
    {
    /**
     * UI factory.
     */
    private final SwingPropertyUIFactory _uiFactory;

    /**
     * Panel that contains the UI.
     */
    private final JPanel _panel;

    /**
     * Check box to use the default distribution.
     */
    private final JCheckBox _enableCheckBox;

    /**
     * Button to edit distribution.
     */
    private final JButton _editButton;

    /**
     * Current field.
     */
    private ReferenceValue<Distribution> _field = null;

    /**
     * Constructor.
     *
     * @param uiFactory       UI factory.
     * @param name            Property name.
     * @param hasDefault      Flag indicating that the distribution has a default value (and therefore the user
     *                        should not be presented with a "use default" option).
     */
    DistributionUI( @NotNull final SwingPropertyUIFactory uiFactory,
                    final String name,
                    final boolean hasDefault )
        {
        super( name );

        _uiFactory = uiFactory;

        final JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 4, 0 ) );

        final JCheckBox enableCheckBox;
        // With hasDefault set, the panel holds only the edit button and _enableCheckBox stays
        // null; itemStateChanged reads that box, so it is reached only through the box's own
        // listener.
        if ( hasDefault )
            {
            /*
             * When the distribution has a default value, there is no
             * "use default value" checkbox.
             */
            enableCheckBox = null;
            }
        else
            {
            // The listener is registered before any field is known; itemStateChanged ignores
            // events while _field is still null.
            enableCheckBox = new JCheckBox( "Use default" );
            enableCheckBox.addItemListener( this );
            enableCheckBox.setEnabled( false );
            panel.add( enableCheckBox );
            }
        _enableCheckBox = enableCheckBox;

        final JButton editButton = new JButton( "Edit..." );
        editButton.addActionListener( this );
        // Stays disabled until setValue receives a field that holds a distribution.
        editButton.setEnabled( false );
        panel.add( editButton );
        _editButton = editButton;

        _panel = panel;
        }


    @Override
    public JComponent getEditorComponent()
        {
        return _panel;
        }

    @Override
    public ReferenceValue<Distribution> getValue()
        {
        return _field;
        }

    @Override
    @SuppressWarnings( "unchecked" )
    public void setValue( final Object value )
        {
        // A null value skips the control updates and leaves _field as it was; only the superclass
        // receives it.
        if ( value != null )
            {
            // Any non-null value must be a ReferenceValue; its type argument cannot be checked at
            // run time, so the cast below only assumes that it holds a Distribution.
            if ( !( value instanceof ReferenceValue ) )
                {
                throw new IllegalArgumentException( "Expected field, got: " + value );
                }

            final ReferenceValue<Distribution> field = (ReferenceValue<Distribution>)value;
            final Distribution distribution = field.value();
            // A null distribution means the field uses the default, so the box is selected and the
            // button disabled; a field holding a distribution gives a cleared box and an enabled,
            // focusable button.
            final boolean haveDistribution = distribution != null;

            final JCheckBox enableCheckBox = _enableCheckBox;
            if ( enableCheckBox != null )
                {
                // The listener is removed around setSelected because a state change would
                // otherwise call itemStateChanged while _field still refers to the previous field,
                // rewriting that field and firing a change event for it.
                enableCheckBox.removeItemListener( this );
                enableCheckBox.setSelected( !haveDistribution );
                enableCheckBox.addItemListener( this );
                }

            {
            final JButton editButton = _editButton;
            editButton.setEnabled( haveDistribution );
            editButton.setFocusable( haveDistribution );
            }

            _field = field;
            }

        super.setValue( value );
        }

    @Override
    public void actionPerformed( final ActionEvent e )
        {
        // Does nothing until setValue has supplied a field.
        final ReferenceValue<Distribution> field = getValue();
        if ( field != null )
            {
            final SwingPropertyUIFactory uiFactory = _uiFactory;
            final Locale locale = uiFactory.getLocale();
            final Window owner = uiFactory.getDialogOwner();

            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );

            final DistributionTestPanel testPanel = new DistributionTestPanel( 3000.0, 1000.0 );

            // The anonymous page repaints the test panel after every updateValues, so each edit in
            // the page shows in the preview at once.
            final PropertyPage propertyPage = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
                {
                @Override
                public void updateValues()
                    {
                    super.updateValues();
                    testPanel.repaint();
                    }
                };
            propertyPage.setBorder( new ColoredTitledBorder( bundle.getString( "propertyPageTitle" ) ) );
            // Thirteen editors in three groups split by separators: counts, distances, load and
            // grid first, then the hybrid pattern and the alternative start and end flags, then
            // the alternative step and count.
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.fixed.count", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.minimum.count", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.startDistance", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.endDistance", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.maximum.distance", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.minimum.distance", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.maximum.load", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.grid", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addSeparator();
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.hybrid.pattern", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.startWithAlternative", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.endWithAlternative", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addSeparator();
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.alternative.step", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addProperty( new DistributionPropertyEditor( "distribution.alternative.count", PropertyInfo.DEFAULT, uiFactory ) );
            propertyPage.addFiller();

            final JPanel testPanelContainer = new JPanel( new BorderLayout() );
            testPanelContainer.setBorder( new ColoredTitledBorder( bundle.getString( "testPanelTitle" ) ) );
            testPanelContainer.add( testPanel, BorderLayout.CENTER );

            // Two-column grid in which each slider fills the stretching first column and its unit
            // label sits in the fixed second column; gridy keeps its relative default, so each add
            // goes below the last one in its column, pairing the length slider with mm and the
            // load slider with kg.
            final JPanel sliderPanel = new JPanel( new GridBagLayout() );
            final GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.BASELINE_LEADING;
            gbc.weightx = 1;

            sliderPanel.add( testPanel.createLengthSlider(), gbc );
            sliderPanel.add( testPanel.createLoadSlider(), gbc );

            gbc.gridx = 1;
            gbc.weightx = 0;
            sliderPanel.add( new JLabel( "mm" ), gbc );
            sliderPanel.add( new JLabel( "kg" ), gbc );

            testPanelContainer.add( sliderPanel, BorderLayout.SOUTH );

            // Application-modal, so the setVisible call at the end blocks until the dialog closes.
            final StandardDialog dialog = new StandardDialog( owner, Dialog.ModalityType.APPLICATION_MODAL, locale, 1 );
            dialog.setTitle( bundle.getString( "dialogTitle" ) );

            final StandardContentPane standardContentPane = dialog.getStandardContentPane();
            final JPanel contentPane = new JPanel( new BorderLayout( 4, 4 ) );
            contentPane.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
            contentPane.add( propertyPage, BorderLayout.CENTER );
            contentPane.add( testPanelContainer, BorderLayout.SOUTH );

            standardContentPane.setContent( contentPane );

            final RomObject parent = field.getParent();
            // The preview's hardware types come from the field's parent: a HardwareSet supplies
            // its own type and anything else gives NONE, while a ConnectionSystem supplies the
            // alternate type and anything else reuses the first; a parent that is neither gives
            // NONE for both.
            final HardwareArticle.Type hardwareType = ( parent instanceof HardwareSet ) ? ( (HardwareSet)parent ).getHardwareType() : HardwareArticle.Type.NONE;
            final HardwareArticle.Type alternateHardwareType = ( parent instanceof ConnectionSystem ) ? ( (ConnectionSystem)parent ).getAlternateHardwareType() : hardwareType;

            final Distribution distribution = field.value();
            propertyPage.setTarget( distribution );

            testPanel.setDistribution( distribution, hardwareType, alternateHardwareType );

            WindowTools.packAndCenter( dialog, 800, 600 );
            dialog.setVisible( true );
            }
        }

    @Override
    public void itemStateChanged( final ItemEvent e )
        {
        final ReferenceValue<Distribution> field = _field;
        if ( field != null )
            {
            final Distribution oldValue = field.value();
            final boolean useDefault = _enableCheckBox.isSelected();
            // Acts only when the box disagrees with the field, that is, selected while a
            // distribution is present or cleared while none is.
            if ( useDefault != ( oldValue == null ) )
                {
                // toDerived runs first and the field is checked again, so set is skipped when that
                // call alone already produced the state the box asks for.
                field.toDerived();
                if ( useDefault != ( field.value() == null ) )
                    {
                    if ( useDefault )
                        {
                        // Null is how the field expresses use of the default distribution.
                        field.set( null );
                        }
                    else
                        {
                        // Clearing the box copies values from the parent, which the cast requires
                        // to be a ConnectionSystem: the new Distribution in the same ROM model
                        // takes its minimum count, minimum and maximum distance, start and end
                        // distance, alternative count and alternative step.
                        final RomModel<?> model = field.getROM();
                        final ConnectionSystem connectionSystem = (ConnectionSystem)field.getParent();
                        final Distribution defaultDistribution = connectionSystem.getDistribution();
                        field.set( new Distribution( model, null, defaultDistribution.getMinimumCount(), defaultDistribution.getMinimumDistance(), defaultDistribution.getMaximumDistance(), defaultDistribution.getStartDistance(), defaultDistribution.getEndDistance(), defaultDistribution.getAlternativeCount(), defaultDistribution.getAlternativeStep() ) );
                        }
                    }

                // The event carries the distribution read before toDerived and the one held now,
                // and it fires whenever the box disagreed, even if toDerived alone made the
                // change.
                firePropertyChangeEvent( oldValue, field.value() );
                }
            }
        }
    }
