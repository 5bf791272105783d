/*
 * Guides the user through choosing a front type, its placement, side, border, hinge side, sliding
 * door system and default grip, then asks CabinetController to build the front in doFinish. The
 * eight pages are added in a fixed order: 0 type, 1 bounds, 2 side, 3 border, 4 hinge side, 5
 * sliding system, 6 grip, 7 overview. Their doNext and doPrevious overrides jump by relative
 * offsets that depend on that order. The pages read and write the wizard's shared fields instead
 * of holding their own results. When the bounds page chooses to pick objects, the wizard closes
 * and processWindowEvent starts an in-model selection driven by ActionGuide popups;
 * actionPerformed then steps through the space and its upper and lower bound before jumping back
 * into the pages.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.configurator.HardwareCatalogFileSystem;
import com.zallavo.product.configurator.HardwareCatalogWizard;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.ui.AbstractRadioWizardPage;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.Wizard;
import com.rentario.oss.ui.WizardPage;
import com.rentario.oss.ui.explorer.Explorer;
import com.rentario.oss.ui.explorer.ExplorerWizardPage;
import com.rentario.oss.ui.explorer.MemoryFileSystem;
import com.rentario.oss.ui.explorer.TilesView;
import com.rentario.oss.ui.explorer.VirtualFile;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.TypeSelectionFilter;
import com.rentario.rom.editor.components.ActionGuide;
import com.rentario.rom.editor.components.HorizontalSeparator;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wizard for creating a Front: front for an existing RomObject, or
 * for fixed spaces in model.
 */
public class FrontWizard
        extends Wizard
{
    /**
     * Cabinet.
     */
    @NotNull
    private final Kast _cabinet;

    /**
     * Application.
     */
    @NotNull
    private final CabinetConfigurator _application;

    /**
     * Whether a space must be selected after the wizard is closed.
     */
    private boolean _selectSpace;

    /**
     * The space for which the front must be generated.
     * NB! _selectedSpace and _selectedFront are mutually exclusive.
     */
    private VerdeelRuimte _selectedSpace;

    /**
     * Whether a space and its bounds must be selected after the wizard is closed.
     */
    private boolean _selectSpaceBorders;

    /**
     * Selected lower object for the space.
     */
    private ObjectRuimte _selectedOndergrens;

    /**
     * Selected upper object for the space.
     */
    private ObjectRuimte _selectedBovengrens;

    /**
     * The front for which a substitute front must be generated.
     * NB! _selectedSpace and _selectedFront are mutually exclusive.
     */
    private FrontObject _selectedFront;

    /**
     * Boundary selection keys.
     */
    private static final String FOR_SPACE = "forSpace";

    /**
     * ABOVE_FRONT and BELOW_FRONT place the new front next to the front selected at construction;
     * BoundsPage enables them only when such a front exists.
     */
    private static final String ABOVE_FRONT = "aboveFront";

    private static final String BELOW_FRONT = "belowFront";

    /**
     * SELECT_SPACE and SELECT_BOUNDS close the wizard so the user can pick a space, or a space and
     * its two bounds, directly in the model.
     */
    private static final String SELECT_SPACE = "selectSpace";

    private static final String SELECT_BOUNDS = "selectBounds";

    /**
     * Type of front.
     */
    private int _frontType;

    /**
     * Side of front (between bounds).
     */
    private boolean _frontSide;

    /**
     * Border type of front: overlay (<code>true</code>) or inset (<code>false</code>).
     */
    private boolean _overlayBorder;

    /**
     * Type of front boundary selection.
     */
    private String _boundarySelection;

    /**
     * Object selection type.
     */
    private ObjectSelectionType _selectionType;

    /**
     * Action guide for selection.
     */
    private ActionGuide _selectionGuide;

    /**
     * Selection popup.
     */
    private Popup _selectionPopup;

    /**
     * Object selection filter.
     */
    private TypeSelectionFilter _selectionFilter;

    /**
     * Selected space.
     */
    private VerdeelRuimte _selectionGuideSpace;

    /**
     * Selected lower object for the space.
     */
    private ObjectRuimte _selectionGuideLowerBound;

    /**
     * Selected upper object for the space.
     */
    private ObjectRuimte _selectionGuideUpperBound;

    /**
     * Hinge side of a deur.
     */
    private Paneel.Kant _hingeSide;

    /**
     * Sliding door system name.
     */
    private String _slidingDoorSystemName;

    /**
     * Page on which the front type must be selected.
     */
    private class TypePage
            extends AbstractRadioWizardPage
    {
        /**
         * Selected front type.
         */
        private String _type = null;

        /**
         * Page 0. Its doNext maps the chosen name to the numeric front type that all later pages
         * and doFinish read from _frontType.
         */
        private TypePage()
        {
            super(FrontWizard.this, _res, "TypePage");
        }

        @Override
        protected Object getValue()
        {
            return _type;
        }

        @Override
        protected void setValue(Object value)
        {
            _type = (String)value;
        }

        @Override
        protected Object[] getValues()
        {
            // The choices come from a bundle list whose key is the translated "TypePage.choices"
            // string plus "Values".
            final ResourceBundle bundle = _res;
            final String[] values = ResourceBundleTools.getStringList(bundle, getTranslatedString("TypePage.choices") + "Values");

            final Collection<String> result = new ArrayList<>(values.length);
            final BasicProgramFeatures programFeatures = _application.getProgramFeatures();
            for (final String value : values)
            {
                // Only names whose "frontWizard.type." feature is available at all are offered, so
                // an unavailable type never appears as a choice.
                if (programFeatures.isAvailableAtAll("frontWizard.type." + value))
                {
                    result.add(value);
                }
            }
            return result.toArray();
        }

        @Override
        protected void shown()
        {
            super.shown();

            // With neither a space nor a front preselected, the finish button gets state 1.
            // BoundsPage uses the same state for the choices that close the wizard for selection.
            if ((_selectedSpace == null) && (_selectedFront == null))
            {
                ((StandardContentPane)getContentPane()).setButtonState("finish", 1);
            }
        }

        @Override
        public void doNext()
        {
            // A frontType of -1 marks an unrecognised name, and _frontType then keeps its previous
            // value. skip is a relative page offset, where 0 means an ordinary step to the next
            // page.
            int frontType = -1;
            int skip = 0;

            final String type = _type;
            if ("door".equals(type))
            {
                frontType = 0;
            }
            else if ("doubleDoor".equals(type))
            {
                frontType = 1;
            }
            else if ("flapDoor".equals(type))
            {
                frontType = 10;
            }
            else if ("slidingDoor".equals(type))
            {
                // Sliding door: from index 0 a jump of 4 lands on HingeSidePage (index 4), whose
                // shouldSkip is true for type 2. The bounds, side and border pages are passed
                // over.
                frontType = 2;
                skip = 4;
            }
            else if ("drawer".equals(type))
            {
                frontType = 4;
            }
            else if ("fixedFront".equals(type))
            {
                frontType = 5;
            }
            else if ("freeFront".equals(type))
            {
                frontType = 11;
            }
            else if ("rearPanel".equals(type))
            {
                frontType = 6;
                // A rear panel always takes the rear side, because SidePage is not visited on this
                // path.
                _frontSide = false;
                if ((_selectedSpace != null) || (_selectedFront != null))
                {
                    // With a space or front already selected, a jump of 3 goes straight to
                    // BorderPage. _boundarySelection then keeps its constructor default,
                    // FOR_SPACE.
                    skip = 3;
                }
            }

            if (frontType >= 0)
            {
                _frontType = frontType;
            }

            if (skip > 0)
            {
                jumpRelative(skip);
            }
            else
            {
                super.doNext();
            }
        }
    }

    /**
     * Page on which the spaces for which the front is made can be selected
     * (if applicable).
     */
    private class BoundsPage
            extends AbstractRadioWizardPage
    {
        /**
         * Selected boundary option.
         */
        private String _bounds = null;

        /**
         * Page 1. Its choice decides whether the wizard continues with its pages or closes for
         * selection in the model.
         */
        BoundsPage()
        {
            super(FrontWizard.this, _res, "BoundsPage");
        }

        @Override
        protected Object[] getValues()
        {
            return new String[] { FOR_SPACE, ABOVE_FRONT, BELOW_FRONT, SELECT_SPACE, SELECT_BOUNDS };
        }

        @Override
        protected Object getValue()
        {
            // Before the user picks, the default follows the constructor's selection: FOR_SPACE
            // for a space, ABOVE_FRONT for a front, and SELECT_SPACE when nothing was selected.
            return _bounds != null ? _bounds : (_selectedSpace != null ? FOR_SPACE : (_selectedFront != null ? ABOVE_FRONT : SELECT_SPACE));
        }

        @Override
        protected void setValue(final Object value)
        {
            _bounds = (String) value;
        }

        @Override
        protected void updateValue()
        {
            super.updateValue();

            final String value = (String)getValue();
            // Choices that close the wizard for model selection get finish state 1, all others 0.
            final int state = (SELECT_BOUNDS.equals(value) || SELECT_SPACE.equals(value)) ? 1 : 0;
            ((StandardContentPane)getContentPane()).setButtonState("finish", state);
        }

        @Override
        protected JRadioButton createRadioButton(final String name, final String text)
        {
            final JRadioButton result = super.createRadioButton(name, text);

            final boolean hasSpace = _selectedSpace != null;
            final boolean hasFront = _selectedFront != null;
            // The space and front options are enabled only when a matching object was preselected,
            // the two selection options are enabled always, and every option also needs its
            // feature to be available now.
            result.setEnabled(
                    ((hasSpace && FOR_SPACE.equals(name)) ||
                    (hasFront && ABOVE_FRONT.equals(name)) ||
                    (hasFront && BELOW_FRONT.equals(name)) ||
                    SELECT_SPACE.equals(name) ||
                    SELECT_BOUNDS.equals(name)) &&
                    _application.getProgramFeatures().isAvailableNow("frontWizard.type." + name));

            return result;
        }

        @Override
        public void doNext()
        {
            // The choice is recorded in the wizard, where BorderPage, GripPage, OverviewPage and
            // doFinish read it.
            _boundarySelection = _bounds;

            final String bounds = _bounds;
            if (ABOVE_FRONT.equals(bounds) || BELOW_FRONT.equals(bounds))
            {
                // Next to a front: from index 1 a jump of 3 reaches HingeSidePage (index 4), so
                // the side and border pages are skipped.
                jumpRelative(3);
            }
            else if (SELECT_SPACE.equals(bounds))
            {
                // The flag is read by processWindowEvent once the window has closed. Any later
                // jumpTo clears it again.
                _selectSpace = true;
                doClose();
            }
            else if (SELECT_BOUNDS.equals(bounds))
            {
                _selectSpaceBorders = true;
                doClose();
            }
            else
            {
                // FOR_SPACE continues to SidePage at index 2.
                jumpRelative(1);
            }
        }
    }

    /**
     * Page on which the front side (between borders) must be selected.
     */
    private class SidePage
            extends AbstractRadioWizardPage
    {
        /**
         * Page 2. The side it stores is passed by doFinish only for fronts built over a space or
         * between bounds.
         */
        private SidePage()
        {
            super(FrontWizard.this, _res, "SidePage");
        }

        @Override
        protected Object getValue()
        {
            return _frontSide ? "front" : "rear";
        }

        @Override
        protected void setValue(Object value)
        {
            _frontSide = ("front".equals(value));
        }

        @Override
        protected Object[] getValues()
        {
            return new Object[] { "front", "rear" };
        }
    }

    /**
     * Page on which the border type of the front must be selected.
     */
    private class BorderPage
            extends AbstractRadioWizardPage
    {
        /**
         * Page 3. It stores overlay or inset in _overlayBorder, which doFinish turns into border
         * type 2 or 1 for any front other than a sliding door.
         */
        private BorderPage()
        {
            super(FrontWizard.this, _res, "BorderPage");
        }

        @Override
        protected Object getValue()
        {
            return _overlayBorder ? "overlay" : "inset";
        }

        @Override
        protected void setValue(Object value)
        {
            _overlayBorder = ("overlay".equals(value));
        }

        @Override
        protected Object[] getValues()
        {
            return new Object[] { "overlay", "inset" };
        }

        @Override
        public void doPrevious()
        {
            // A rear panel with an existing selection arrived from TypePage through skip 3, so
            // going back by 3 returns to index 0.
            if ((_frontType == 6) &&
                    ((_selectedSpace != null) || (_selectedFront != null)))
            {
                jumpRelative(-3);
            }
            else if (ABOVE_FRONT.equals(_boundarySelection) || BELOW_FRONT.equals(_boundarySelection))
            {
                // For fronts above or below another front, going back steps from index 3 to
                // SidePage at index 2.
                jumpRelative(-1);
            }
            else
            {
                super.doPrevious();
            }
        }
    }

    /**
     * Page on which the integrated sliding door must be selected.
     */
    private class IntegratedSlidingDoorSystemPage
            extends ExplorerWizardPage
            implements ItemListener
    {
        /**
         * Page 5. Its listing is an in-memory file system that is refilled from the cabinet's
         * product settings each time the page is shown, displayed as tiles in 2 columns and 3
         * rows.
         */
        private IntegratedSlidingDoorSystemPage()
        {
            super(FrontWizard.this, _res, "IntegratedSlidingDoorSystemPage", new MemoryFileSystem(), null);

            final Explorer explorer = getExplorer();
            explorer.setView(new TilesView(explorer, true));
            explorer.setColumns(2);
            explorer.setRows(3);
            explorer.addItemListener(this);
        }

        @Override
        protected void shown()
        {
            super.shown();

            final Explorer explorer = getExplorer();
            final MemoryFileSystem fileSystem = (MemoryFileSystem)explorer.getFileSystem();

            final ProductSettings productSettings = _cabinet.getProductSettings();
            final AugmentedList<IntegratedSlidingDoorSystem> slidingDoorSystems = productSettings.getIntegratedSlidingDoorSystems();
            try
            {
                // The listing is emptied first so that systems from an earlier showing do not stay
                // listed.
                fileSystem.deleteFolderContents("/");
                for (final IntegratedSlidingDoorSystem slidingDoorSystem : slidingDoorSystems)
                {
                    final String name = slidingDoorSystem.getName();
                    // Slashes are replaced so each name stays a single file directly under the
                    // root; for example, "A/B" becomes "/A_B".
                    final VirtualFile file = fileSystem.createFile("/" + name.replaceAll("/", "_"));
                    final MemoryFileSystem.MemoryContent content = new MemoryFileSystem.MemoryContent();

                    content.setDisplayName(new LocalizedString(slidingDoorSystem.getDisplayName()));
                    content.setDescription(new LocalizedString(slidingDoorSystem.getDescription()));
                    // The system object is stored with the file so itemStateChanged can get it
                    // back from the selected tile.
                    content.setValue(slidingDoorSystem, "slidingDoorSystem");
                    if (!TextTools.isEmpty(slidingDoorSystem.getImage()))
                    {
                        final BufferedImage image = ImageTools.load(slidingDoorSystem.getImage());
                        if (image != null)
                        {
                            content.addThumbnail(image);
                        }
                    }
                    fileSystem.setFileContent(file.getPath(), content);
                }
            }
            catch (final IOException e)
            {
                // Any IOException from the in-memory file system is turned into an AssertionError.
                throw new AssertionError(e);
            }

            explorer.refresh();
        }

        @Override
        public void doPrevious()
        {
            // Going back always returns to TypePage, since a sliding door came straight from
            // there.
            FrontWizard.this.jumpTo(0);
        }

        @Override
        public boolean shouldSkip()
        {
            // The page is meant only for sliding doors (type 2).
            return _frontType != 2;
        }

        @Override
        public void itemStateChanged(final ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                final VirtualFile selectedFile = getSelectedFile();

                if (selectedFile != null)
                {
                    try
                    {
                        final Explorer explorer = getExplorer();
                        final MemoryFileSystem fileSystem = (MemoryFileSystem)explorer.getFileSystem();

                        final MemoryFileSystem.Content fileContent = fileSystem.getFileContent(selectedFile.getPath());

                        final IntegratedSlidingDoorSystem slidingDoorSystem = (IntegratedSlidingDoorSystem)fileContent.getValue();

                        // Only the name is kept, and doFinish passes it as the "systemName"
                        // property. If nothing is ever selected, the name stays null and no
                        // property is passed.
                        _slidingDoorSystemName = slidingDoorSystem.getName();
                    }
                    catch (IOException ex)
                    {
                        throw new AssertionError(ex);
                    }
                }
            }
        }
    }

    /**
     * Page on which the front hinge side needs to be indicated.
     */
    private class HingeSidePage
            extends AbstractRadioWizardPage
    {
        /**
         * Page 4. The choice is stored in _hingeSide, which doFinish passes as "deur.hingeSide"
         * for a single door.
         */
        private HingeSidePage()
        {
            super(FrontWizard.this, _res, "HingeSidePage");
        }

        @Override
        protected Object[] getValues()
        {
            return new Object[] { Paneel.Kant.LINKS, Paneel.Kant.RECHTS };
        }

        @Override
        protected Object getValue()
        {
            return _hingeSide;
        }

        @Override
        protected void setValue(final Object value)
        {
            _hingeSide = (Paneel.Kant)value;
        }

        @Override
        protected Object getTranslatedValue(final Object value)
        {
            // Each side's label is looked up in a resource bundle for the page's locale.
            return ResourceBundleTools.getString(getLocale(), (Paneel.Kant)value);
        }

        @Override
        public boolean shouldSkip()
        {
            // The page is meant only for a single door (type 0).
            return _frontType != 0;
        }
    }

    /**
     * Page for selecting the default grip.
     */
    private class GripPage
            extends WizardPage
    {
        private final JRadioButton _noGrip;

        private final JRadioButton _chooseGrip;

        /**
         * Page 6. Both radio buttons share one group, so at most one can be selected, and neither
         * is selected at first.
         */
        private GripPage()
        {
            super(FrontWizard.this, _res, "GripPage", new GridBagLayout());

            final ButtonGroup buttonGroup = new ButtonGroup();

            final JRadioButton chooseGrip = new JRadioButton(getTranslatedString("chooseGrip"), false);
            buttonGroup.add(chooseGrip);
            _chooseGrip = chooseGrip;

            final JRadioButton noGrip = new JRadioButton(getTranslatedString("noGrip"), false);
            buttonGroup.add(noGrip);
            _noGrip = noGrip;
        }

        @Override
        public void initGui()
        {
            final GridBagConstraints gbc = new GridBagConstraints();
            // All rows share column 1 and the default relative gridy, so the components stack from
            // top to bottom in the order they are added.
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 16, 0, 16);
            gbc.ipady = 8;
            add(new JLabel(getTranslatedString("message")), gbc);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(new HorizontalSeparator(SwingConstants.HORIZONTAL), gbc);
            gbc.fill = GridBagConstraints.NONE;

            gbc.insets = new Insets(0, 30, 0, 30);
            gbc.ipady = 0;
            add(_chooseGrip, gbc);
            add(_noGrip, gbc);
        }

        @Override
        protected void shown()
        {
            // When no grip choice is needed, the page advances at once and the user never sees it.
            if (needGripChoice())
            {
                _chooseGrip.setSelected(true);
            }
            else
            {
                super.doNext();
            }
        }

        @Override
        public void doPrevious()
        {
            // For fronts above or below another front, going back by 3 from index 6 lands on
            // BorderPage at index 3.
            if (ABOVE_FRONT.equals(_boundarySelection) || BELOW_FRONT.equals(_boundarySelection))
            {
                jumpRelative(-3);
            }
            else
            {
                super.doPrevious();
            }
        }

        @Override
        public void doNext()
        {
            final CabinetConfigurator application = _application;
            final Locale locale = application.getLocale();
            final ResourceProvider resourceProvider = application.getResourceProvider();

            final Kast cabinet = application.getCabinet();
            final ProductSettings productSettings = cabinet.getProductSettings();
            final HardwareCatalogFileSystem hardwareCatalogFileSystem = new HardwareCatalogFileSystem(resourceProvider, productSettings.getHardwareCatalogs());
            final int frontType = _frontType;
            // Fixed fronts (5), free fronts (11) and rear panels (6) take no grip. Unlike
            // needGripChoice, this test does not check whether the cabinet already has a default
            // grip.
            final boolean frontNeedsGrip =
                    (frontType != 5) &&
                            (frontType != 11) &&
                            (frontType != 6);
            if (frontNeedsGrip)
            {
                if (_chooseGrip.isSelected())
                {
                    // A catalog wizard opens at the grip folder of the product's hardware
                    // catalogs.
                    final HardwareCatalogWizard wizard = new HardwareCatalogWizard(FrontWizard.this, locale,
                            hardwareCatalogFileSystem, "/" + HardwareArticle.Type.GRIP
                    );
                    wizard.jumpTo(0);
                    // The chosen article becomes the cabinet's default grip only if that wizard
                    // finished. Otherwise this page stays shown and nothing changes.
                    if (wizard.isFinished())
                    {
                        cabinet.setDefaultGrip(wizard.getArticle());
                        super.doNext();
                    }
                }
                else
                {
                    // "No grip" moves on without changing the cabinet.
                    super.doNext();
                }
            }
            else
            {
                super.doNext();
            }
        }
    }

    /**
     * Page that shows an overview of the selections
     */
    private class OverviewPage
            extends WizardPage
    {
        /**
         * The value labels are created in initGui and filled in by shown each time the page
         * appears.
         */
        JLabel _typeValue = null;

        JLabel _sideValue = null;

        JLabel _borderValue = null;

        JLabel _boundsValue = null;

        private OverviewPage()
        {
            super(FrontWizard.this, _res, "OverviewPage", new GridBagLayout());
        }

        @Override
        public void initGui()
        {
            final JLabel title = new JLabel(getTranslatedString("message"));
            final JLabel typeLabel = new JLabel(getTranslatedString("type"));
            final JLabel typeValue = new JLabel("");
            final JLabel sideLabel = new JLabel(getTranslatedString("side"));
            final JLabel sideValue = new JLabel("");
            final JLabel borderLabel = new JLabel(getTranslatedString("border"));
            final JLabel borderValue = new JLabel("");
            final JLabel boundsLabel = new JLabel(getTranslatedString("bounds"));
            final JLabel boundsValue = new JLabel("");

            // The title is drawn bold and two points larger than its default font.
            Font font = title.getFont();
            if (font != null)
            {
                font = new Font(font.getName(), font.getStyle() | Font.BOLD, font.getSize() + 2);
                title.setFont(font);
            }

            // If the look and feel gives JLabel a bold font, bold is removed. The first label's
            // font is then applied to all four labels, and the first value's font to all four
            // values.
            font = typeLabel.getFont();
            if ((font != null) && ((font.getStyle() & Font.BOLD) != 0))
            {
                font = new Font(font.getName(), font.getStyle() & ~Font.BOLD, font.getSize());
                typeLabel.setFont(font);
                sideLabel.setFont(font);
                borderLabel.setFont(font);
                boundsLabel.setFont(font);
            }

            font = typeValue.getFont();
            if ((font != null) && ((font.getStyle() & Font.BOLD) != 0))
            {
                font = new Font(font.getName(), font.getStyle() & ~Font.BOLD, font.getSize());
                typeValue.setFont(font);
                sideValue.setFont(font);
                borderValue.setFont(font);
                boundsValue.setFont(font);
            }

            _typeValue = typeValue;
            _sideValue = sideValue;
            _borderValue = borderValue;
            _boundsValue = boundsValue;

            final GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 2;
            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 16, 0, 16);
            add(title, gbc);

            gbc.gridy++;
            gbc.ipady = 8;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(new HorizontalSeparator(SwingConstants.HORIZONTAL), gbc);
            gbc.fill = GridBagConstraints.NONE;
            gbc.ipady = 0;

            gbc.gridwidth = 1;
            // topY is the separator row. Labels and values both start one row below it, so each
            // label sits on the same row as its value.
            final int topY = gbc.gridy;

            gbc.gridx = 0;
            gbc.weightx = 0.0;
            gbc.insets = new Insets(8, 30, 0, 4);

            gbc.gridy++;
            add(typeLabel, gbc);
            gbc.gridy++;
            add(sideLabel, gbc);
            gbc.gridy++;
            add(borderLabel, gbc);
            gbc.gridy++;
            add(boundsLabel, gbc);

            gbc.gridx = 1;
            gbc.gridy = topY;
            gbc.weightx = 1.0;
            gbc.insets = new Insets(8, 4, 0, 30);

            gbc.gridy++;
            add(typeValue, gbc);
            gbc.gridy++;
            add(sideValue, gbc);
            gbc.gridy++;
            add(borderValue, gbc);
            gbc.gridy++;
            add(boundsValue, gbc);
        }

        @Override
        protected void shown()
        {
            // Side and border are always shown from the stored booleans, even for a sliding door,
            // which doFinish builds with border type 0.
            _sideValue.setText(getTranslatedString("SidePage." + (_frontSide ? "front" : "rear")));
            _borderValue.setText(getTranslatedString("BorderPage." + (_overlayBorder ? "overlay" : "inset")));

            String typeString = null;
            // The type codes map back to the TypePage text keys. A code with no case here leaves
            // the label text null.
            switch (_frontType)
            {
                case 0:
                    typeString = getTranslatedString("TypePage.door");
                    break;
                case 1:
                    typeString = getTranslatedString("TypePage.doubleDoor");
                    break;
                case 2:
                    typeString = getTranslatedString("TypePage.slidingDoor");
                    break;
                case 4:
                    typeString = getTranslatedString("TypePage.drawer");
                    break;
                case 5:
                    typeString = getTranslatedString("TypePage.fixedFront");
                    break;
                case 6:
                    typeString = getTranslatedString("TypePage.rearPanel");
                    break;
                case 10:
                    typeString = getTranslatedString("TypePage.flapDoor");
                    break;
                case 11:
                    typeString = getTranslatedString("TypePage.freeFront");
                    break;
            }
            _typeValue.setText(typeString);

            final String boundarySelection = _boundarySelection;
            // FOR_SPACE and SELECT_SPACE both fall through to the "selectedSpace" text.
            _boundsValue.setText(ABOVE_FRONT.equals(boundarySelection) ?
                    getTranslatedString("BoundsPage." + ABOVE_FRONT) :
                    BELOW_FRONT.equals(boundarySelection) ?
                            getTranslatedString("BoundsPage." + BELOW_FRONT) :
                            SELECT_BOUNDS.equals(boundarySelection) ?
                                    getTranslatedString("selectedBounds") : getTranslatedString("selectedSpace")
            );
        }

        @Override
        public void doPrevious()
        {
            // Only the first matching branch jumps; the jumps are relative and exclusive of the
            // ones below.
            if (_frontType == 6)
            {
                // A rear panel always comes from BorderPage (7 - 4 = 3).
                jumpRelative(-4);
            }
            else if (needGripChoice())
            {
                // The grip page was shown, so a normal step back returns to index 6.
                super.doPrevious();
            }
            else if (ABOVE_FRONT.equals(_boundarySelection) || BELOW_FRONT.equals(_boundarySelection))
            {
                // For fronts above or below another front, 7 - 4 = 3 returns to BorderPage.
                jumpRelative(-4);
            }
            else
            {
                // Otherwise 7 - 2 = 5 returns to the sliding door system page.
                jumpRelative(-2);
            }
        }

    }

    /**
     * The defaults are a fixed front (5), the front side, an overlay border, FOR_SPACE and a left
     * hinge. A single preselected object may then set the space or front.
     */
    public FrontWizard(@Nullable final Window owner, @NotNull final CabinetConfigurator application, @NotNull final Kast cabinet)
    {
        super(owner, application.getLocale());

        _cabinet = cabinet;
        _application = application;
        _selectSpaceBorders = false;
        _selectSpace = false;
        _selectedSpace = null;
        _selectedFront = null;
        _selectedOndergrens = null;
        _selectedBovengrens = null;
        _frontType = 5;
        _frontSide = true;
        _overlayBorder = true;
        _boundarySelection = FOR_SPACE;
        _selectionType = ObjectSelectionType.BOUNDARY_SPACE;
        _selectionGuide = null;
        _selectionPopup = null;
        _selectionFilter = null;
        _selectionGuideSpace = null;
        _selectionGuideLowerBound = null;
        _selectionGuideUpperBound = null;
        _hingeSide = Paneel.Kant.LINKS;
        _slidingDoorSystemName = null;

        final RomModel<?> model = application.getROM();

        // The order in which pages are added here fixes the indices that every relative jump and
        // jumpTo relies on.
        setImage("cabinet/frontWizard.jpeg");
        addPage(new TypePage());
        addPage(new BoundsPage());
        addPage(new SidePage());
        addPage(new BorderPage());
        addPage(new HingeSidePage());
        addPage(new IntegratedSlidingDoorSystemPage());
        addPage(new GripPage());
        addPage(new OverviewPage());

        final List<RomObject> selection = model.getSelectedObjects();
        // Only a single selected object preselects anything. Otherwise both _selectedSpace and
        // _selectedFront stay null and only the selection options are enabled on BoundsPage.
        if (selection.size() == 1)
        {
            final RomObject object = selection.get(0);
            if (object instanceof VerdeelRuimte)
            {
                _selectedSpace = (VerdeelRuimte)object;
            }
            else if (object instanceof FrontObject)
            {
                // A selected front's parent is expected to be a FrontRuimte, and its isInliggend
                // flag makes the initial border inset.
                final FrontRuimte fr = (FrontRuimte)object.getParent();

                _selectedFront = (FrontObject)object;
                _overlayBorder = !fr.isInliggend();
            }
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // Events from the current selection guide drive the in-model selection. All other events
        // go to Wizard.
        final ActionGuide selectionGuide = _selectionGuide;
        if (e.getSource() == selectionGuide)
        {
            CabinetConfigurator application = _application;
            ProductViewSettings viewSettings = application.getViewSettings();
            RomModel<?> rom = application.getROM();
            EventDispatcher eventDispatcher = application.getEventDispatcher();
            // At each step the popup is hidden and the listener removed. selectObject builds a new
            // guide and popup for the next step.
            _selectionPopup.hide();
            selectionGuide.removeActionListener(this);
            if (!selectionGuide.isCancelled())
            {
                // The steps run in a fixed order: the space first, then the top or right upper
                // bound depending on isHorizontaal, then the bottom or left lower bound. Each
                // intermediate step highlights its pick and returns early, so the filter stays
                // installed.
                switch (_selectionType)
                {
                    case BOUNDARY_SPACE:
                        viewSettings.addToHighlighted(_selectionGuideSpace);
                        selectObject(_selectionGuideSpace.isHorizontaal() ? ObjectSelectionType.BOUNDARY_TOP : ObjectSelectionType.BOUNDARY_RIGHT);
                        return;
                    case BOUNDARY_TOP:
                        viewSettings.addToHighlighted(_selectionGuideUpperBound);
                        selectObject(ObjectSelectionType.BOUNDARY_BOTTOM);
                        return;
                    case BOUNDARY_RIGHT:
                        viewSettings.addToHighlighted(_selectionGuideUpperBound);
                        selectObject(ObjectSelectionType.BOUNDARY_LEFT);
                        return;

                    case BOUNDARY_BOTTOM:
                    case BOUNDARY_LEFT:
                        // After the lower bound, the space and both bounds are checked together.
                        // An invalid combination reports an error and clears the space, so the
                        // wizard returns to BoundsPage.
                        if (!CabinetController.isValidBounds(_selectionGuideSpace, _selectionGuideLowerBound, _selectionGuideUpperBound))
                        {
                            application.reportError(_res.getString("invalidBoundsTitle"),
                                    _res.getString("invalidBoundsMessage"));
                            _selectionGuideSpace = null;
                        }
                        break;
                }
            }
            else
            {
                // Cancelling at any step discards all picks so far.
                _selectionGuideSpace = null;
                _selectionGuideLowerBound = null;
                _selectionGuideUpperBound = null;
            }

            // Cleanup runs after the last step or a cancel. _selectionFilter is nulled so the next
            // selection session installs a fresh filter.
            viewSettings.clearHighlighted();
            eventDispatcher.removeFilter(_selectionFilter);
            rom.clearSelection();

            _selectionFilter = null;

            if (_selectionGuideSpace != null)
            {
                _selectedSpace = _selectionGuideSpace;
                // SPACE_ONLY has no case in the switch and comes straight here after the space is
                // picked. The bounds are copied only after the bounds sequence.
                if (_selectionType != ObjectSelectionType.SPACE_ONLY)
                {
                    _selectedOndergrens = _selectionGuideLowerBound;
                    _selectedBovengrens = _selectionGuideUpperBound;
                }
                // A valid pick resumes at SidePage (index 2). A cancel or invalid bounds resumes
                // at BoundsPage (index 1).
                jumpTo(2);
            }
            else
            {
                jumpTo(1);
            }
        }
        else
        {
            super.actionPerformed(e);
        }
    }

    /**
     * This uses the same type exclusions as GripPage.doNext, and also needs no grip choice when
     * the cabinet already has a default grip.
     */
    private boolean needGripChoice()
    {
        final int frontType = _frontType;

        return (frontType != 5) && (frontType != 11) &&
                (frontType != 6) && !CabinetController.hasDefaultGrip(_cabinet);
    }

    /**
     * Starts one step of the in-model selection. It shows an ActionGuide popup with the step's
     * instruction and restricts picks to the class needed for that step.
     */
    private void selectObject(final ObjectSelectionType selectionType)
    {
        _selectionType = selectionType;

        final ResourceBundle res = _res;
        final Class<?> type;
        final boolean allowNone;
        // Space steps accept only VerdeelRuimte and need a pick before OK appears. Bound steps
        // accept ObjectRuimte and show OK at once, so a bound may be left unpicked.
        switch (_selectionType)
        {
            case BOUNDARY_SPACE:
            case SPACE_ONLY:
                type = VerdeelRuimte.class;
                allowNone = false;
                break;

            default:
                type = ObjectRuimte.class;
                allowNone = true;
        }
        // The instruction key is "selectMessage." plus the enum name, for example
        // "selectMessage.BOUNDARY_TOP".
        final String instruction = res.getString("selectMessage." + _selectionType);

        final CabinetConfigurator application = _application;
        final RomModel<?> rom = application.getROM();
        final EventDispatcher eventDispatcher = application.getEventDispatcher();
        final ActionGuide selectionGuide = new ActionGuide(application.getLocale(), instruction);
        selectionGuide.addActionListener(this);
        if (allowNone)
        {
            selectionGuide.setOkButtonVisible(true);
        }
        _selectionGuide = selectionGuide;

        TypeSelectionFilter selectionFilter = _selectionFilter;
        // The filter is created once per selection session and reused across its steps, with only
        // its accepted type changed.
        if (selectionFilter == null)
        {
            _selectionFilter = selectionFilter = new TypeSelectionFilter(Object.class)
            {
                @Override
                public void selected(final RomObject object)
                {
                    rom.clearSelection();
                    // The pick is stored in the field for the current step, read from
                    // _selectionType at the moment of the call, and the OK button is then
                    // revealed.
                    switch (_selectionType)
                    {
                        case BOUNDARY_SPACE:
                        case SPACE_ONLY:
                            _selectionGuideSpace = (VerdeelRuimte)object;
                            break;
                        case BOUNDARY_TOP:
                        case BOUNDARY_RIGHT:
                            _selectionGuideUpperBound = (ObjectRuimte)object;
                            break;

                        case BOUNDARY_BOTTOM:
                        case BOUNDARY_LEFT:
                            _selectionGuideLowerBound = (ObjectRuimte)object;
                            break;
                    }
                    _selectionGuide.setOkButtonVisible(true);
                }
            };

            eventDispatcher.appendFilter(selectionFilter);
        }
        selectionFilter.setType(type);

        final PopupFactory popupFactory = PopupFactory.getSharedInstance();
        final Window window = SwingUtilities.getWindowAncestor(this);
        // The popup is placed 20 pixels right of and 110 pixels below the wizard window's top-left
        // corner.
        _selectionPopup = popupFactory.getPopup(window, selectionGuide, window.getX() + 20, window.getY() + 110);
        _selectionPopup.show();

        rom.clearSelection();
    }

    /**
     * Show given wizard page. Any finish event will be ignored.
     *
     * @param index 0-based page index.
     *
     * @see Wizard#jumpTo(int)
     */
    @Override
    public void jumpTo(final int index)
    {
        // Clearing the flags means a close after any jump does not start a model selection. Only
        // BoundsPage.doNext sets them, just before doClose.
        _selectSpaceBorders = false;
        _selectSpace = false;
        super.jumpTo(index);
    }

    @Override
    protected void processWindowEvent(WindowEvent event)
    {
        super.processWindowEvent(event);

        // The selection starts only after the window has really closed without being cancelled,
        // and the flags choose which kind begins.
        if (event.getID() == WindowEvent.WINDOW_CLOSED && !isCancelled())
        {
            if (_selectSpaceBorders)
            {
                selectObject(ObjectSelectionType.BOUNDARY_SPACE);
            }
            else if (_selectSpace)
            {
                selectObject(ObjectSelectionType.SPACE_ONLY);
            }
        }
    }

    @Override
    public void doFinish()
    {
        super.doFinish();

        final CabinetConfigurator application = _application;
        final CabinetController cabinetController = application.getCabinetController();

        final int frontType = _frontType;
        final boolean frontSide = _frontSide;

        final int borderType;

        Map<String, ?> frontProperties = Collections.emptyMap();

        if (frontType == 2)
        {
            // A sliding door always uses border type 0 and ignores _overlayBorder.
            borderType = 0;

            if (_slidingDoorSystemName != null)
            {
                frontProperties = Collections.singletonMap("systemName", _slidingDoorSystemName);
            }
        }
        else
        {
            // An overlay border maps to 2 and an inset border to 1.
            borderType = _overlayBorder ? 2 : 1;

            if (frontType == 0)
            {
                // Only a single door (type 0) gets a hinge side property. Every other type except
                // a sliding door gets an empty map.
                frontProperties = Collections.singletonMap("deur.hingeSide", _hingeSide);
            }
        }

        final FrontObject selectedFront = _selectedFront;
        final String boundarySelection = _boundarySelection;
        // For fronts above or below another front, only the type, the front, the direction and the
        // border type are passed; the side and the properties are not used.
        if (ABOVE_FRONT.equals(boundarySelection))
        {
            cabinetController.doCreateFrontNextToOther(frontType, selectedFront, true, borderType);
        }
        else if (BELOW_FRONT.equals(boundarySelection))
        {
            cabinetController.doCreateFrontNextToOther(frontType, selectedFront, false, borderType);
        }
        else if (SELECT_BOUNDS.equals(boundarySelection))
        {
            // Between bounds, the bounds picked in the model are passed, and either of them may be
            // null if its step was confirmed without a pick.
            cabinetController.doCreateFrontBetweenBounds(frontType, frontSide, borderType, _selectedSpace, _selectedOndergrens, _selectedBovengrens, frontProperties);
        }
        else if (FOR_SPACE.equals(boundarySelection) || SELECT_SPACE.equals(boundarySelection))
        {
            cabinetController.doCreateFrontOverSpace(frontType, frontSide, borderType, _selectedSpace, frontProperties);
        }
        else
        {
            throw new IllegalStateException("Unsupported boundary selection: " + boundarySelection);
        }
    }

    /**
     * Object selection types.
     */
    enum ObjectSelectionType
    {
        /**
         * SPACE_ONLY picks a space alone. The others are the successive steps of picking a space
         * and its bounds.
         */
        SPACE_ONLY,
        BOUNDARY_SPACE,
        BOUNDARY_TOP,
        BOUNDARY_BOTTOM,
        BOUNDARY_RIGHT,
        BOUNDARY_LEFT
    }
}
