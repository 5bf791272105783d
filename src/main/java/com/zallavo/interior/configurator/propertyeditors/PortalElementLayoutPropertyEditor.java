/*
 * Edits a portal element's section count through a combo box whose values are strings such as
 * "3-standard" or "3-center", where "center" marks an odd count whose middle section has an
 * explicit fixed height. The element is found through PortalElementPropertyEditor by element
 * index. There is no target field: values are read by getSectionCountValue and written by
 * setSectionCountValue. updateUI rebuilds the item list from the door system's section count
 * range, reusing items the UI already holds. setTargetValue changes the count and the section
 * heights inside one ROM transaction, which is committed with the element selected.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.PortalElementSection;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.RomPropertyEditor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link AbstractPortalElement} property editor for specifying section layout using combo box with presets.
 */
public
class PortalElementLayoutPropertyEditor
extends RomPropertyEditor
{
    /**
     * Index of door element we're editing.
     */
    private final int _elementIndex;

    /**
     * Provides external resources.
     */
    @NotNull
    private final ResourceProvider _resourceProvider;

    /**
     * Construct property editor.
     *
     * @param elementIndex     Index of door element we're editing.
     * @param field            Field that is edited.
     * @param propertyInfo     Information about this property.
     * @param uiFactory        Factory to create property UI.
     * @param resourceProvider Provides external resources.
     */
    public PortalElementLayoutPropertyEditor( final int elementIndex, @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider )
    {
        // A default range of 1 to 10 is added to the property info before it reaches the base
        // editor.
        super( PortalElementPropertyEditor.getName( elementIndex, field.getName() ), field, ResourceBundleTools.getBundleHierarchy( field.getParent().getClass(), uiFactory.getLocale() ), propertyInfo.mutable().putDefault( "rangeMin", 1 ).putDefault( "rangeMax", 10 ), uiFactory );
        // Only the sectionCount field is supported; any other field name makes construction fail
        // with IllegalArgumentException, after the base constructor has already run.
        if ( !"sectionCount".equals( getFieldName() ) )
        {
            throw new IllegalArgumentException( "Expected 'sectionCount' field, but was: " + getFieldName() );
        }
        _elementIndex = elementIndex;
        _resourceProvider = resourceProvider;
    }

    /**
     * @return Provides external resources.
     */
    @NotNull
    protected ResourceProvider getResourceProvider()
    {
        return _resourceProvider;
    }

    @NotNull
    @Override
    public String getProgramFeatureName()
    {
        return "portalElement." + _fieldName;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return "portalElement";
    }

    @Nullable
    @Override
    protected AbstractPortalElement getTargetObject( final Object target )
    {
        return PortalElementPropertyEditor.getTargetElement( target, _elementIndex );
    }

    /**
     * Always null, so value access for this editor goes through the overridden getTargetValue and
     * setTargetValue, which work on the element itself.
     */
    @Nullable
    @Override
    public FieldValue<?> getTargetField( final Object target )
    {
        // we don't have a field...
        return null;
    }

    @NotNull
    @Override
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        final FieldValue.Protection result;

        final AbstractPortalElement element = getTargetObject( target );
        // The count is only offered when the element exists and is configured individually.
        if ( ( element != null ) && PortalElementPropertyEditor.isElementConfiguredIndividually( element ) )
        {
            final DoorSystem system = element.getSystem();

            // Without a door system, a range of 1 to 99 is assumed, which keeps the property
            // visible.
            final int min = ( system == null ) ? 1 : system.getMinimumSectionCount();
            final int max = ( system == null ) ? 99 : system.getMaximumSectionCount();
            // Hidden only when the system allows a single count (min >= max) and that count offers
            // no center choice, meaning it is at most 1 or even. For example, min = max = 4 hides
            // the property, while min = max = 3 shows it.
            result = ( ( min >= max ) && ( ( min <= 1 ) || ( ( min & 1 ) == 0 ) ) ) ? FieldValue.Protection.HIDDEN : element._sectionCount.getProtection();
        }
        else
        {
            result = FieldValue.Protection.HIDDEN; // always hidden when not configured element-level!
        }

        return result;
    }

    @Override
    public Object getTargetValue( final Object target )
    {
        // Null when no element resolves for the target.
        Object result = null;
        final AbstractPortalElement element = getTargetObject( target );
        if ( element != null )
        {
            result = getSectionCountValue( element );
        }
        return result;
    }

    @Override
    public void setTargetValue( final Object target, final Object value )
    {
        final AbstractPortalElement element = getTargetObject( target );
        // Null values are ignored; any other value must be a String in the "count-distribution"
        // form.
        if ( ( element != null ) && ( value != null ) )
        {
            setSectionCountValue( element, (String)value );
        }
    }

    /**
     * Create appropriate UI for this property editor.
     *
     * @param field         Field that is edited.
     * @param propertyInfo  Information about this property.
     * @param uiFactory     Factory to create property UI.
     */
    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        return uiFactory.createComboBoxUI( getName(), propertyInfo );
    }

    @Override
    public void updateUI( final Object target )
    {
        // The list is only rebuilt when getState reports a nonzero state for the target.
        if ( 0 != getState( target ) )
        {
            final PropertyUI ui = getUI();
            final AbstractPortalElement element = getTargetObject( target );
            if ( ( element != null ) && ( ui != null ) )
            {
                updateSectionCountComboBox( (NewListSelectionUI)ui, element );
            }
        }
    }

    /**
     * Update section count combo box.
     *
     * @param listUI  User interface to update.
     * @param element Element for which section count must be set.
     */
    private void updateSectionCountComboBox( @NotNull final NewListSelectionUI listUI, @NotNull final AbstractPortalElement element )
    {
        final Collection<ListItem> newItems = new ArrayList<>();

        final ResourceBundle bundle = _bundle;

        final int sectionCount = element.getSectionCount();
        final DoorSystem system = element.getSystem();
        // The range is widened to include the current count, so the current value always has an
        // item. For example, a count of 5 with a system range of 2..4 lists 2 to 5. Without a
        // system, only the current count is listed.
        final int minimumSectionCount = ( system != null ) ? Math.min( sectionCount, system.getMinimumSectionCount() ) : sectionCount;
        final int maximumSectionCount = ( system != null ) ? Math.max( sectionCount, system.getMaximumSectionCount() ) : sectionCount;
        // A center layout needs a positive default fixed height that is at least the minimum
        // section height. getSectionCountValue uses the same test, so the list and the value
        // agree.
        final boolean centerAvailable = ( system != null ) && ( system.getDefaultFixedSectionHeight() > 0.0 ) && ( system.getDefaultFixedSectionHeight() >= system.getMinimumSectionHeight() );

        final String value = getSectionCountValue( element );

        MessageFormat standardFormat = null;
        MessageFormat centerFormat = null;

        // Once any item in the list lacks an icon, items created after it get no icon either.
        boolean useIcons = true;
        for ( int count = minimumSectionCount; count <= maximumSectionCount; ++count )
        {
            final Object[] messageArg = { count };

            {
                final String standardName = count + "-standard";
                // Items the UI already holds are reused by name, so their icons and labels are not
                // rebuilt on every update.
                ListItem standardItem = listUI.getItem( standardName );

                if ( standardItem == null )
                {
                    IconResource standardIcon = null;
                    if ( useIcons )
                    {
                        standardIcon = new IconResource( "/interior/sliding-panel-door-layout-" + count + ".png", 32, 64 );
                    }

                    // The message formats are created lazily, only when a new item needs a label.
                    if ( standardFormat == null )
                    {
                        standardFormat = new MessageFormat( bundle.getString( "sectionCount.standard" ) );
                    }

                    standardItem = new ListItem( standardName, "", standardIcon, standardFormat.format( messageArg ) );
                }

                useIcons &= ( standardItem.getIcon() != null );
                newItems.add( standardItem );
            }

            // Center items exist only for odd counts above 1. For example, a range of 1..5 gives
            // 1-standard, 2-standard, 3-standard, 3-center, 4-standard, 5-standard and 5-center.
            if ( centerAvailable && ( count > 1 ) && ( ( count & 1 ) == 1 ) )
            {
                final String centerName = count + "-center";
                ListItem centerItem = listUI.getItem( centerName );

                if ( centerItem == null )
                {
                    IconResource centerIcon = null;
                    if ( useIcons )
                    {
                        centerIcon = new IconResource( "/interior/sliding-panel-door-layout-" + count + "-center.png", 32, 64 );
                    }

                    if ( centerFormat == null )
                    {
                        centerFormat = new MessageFormat( bundle.getString( "sectionCount.center" ) );
                    }

                    centerItem = new ListItem( centerName, "", centerIcon, centerFormat.format( messageArg ) );
                }

                useIcons &= ( centerItem.getIcon() != null );
                newItems.add( centerItem );
            }
        }

        listUI.setItemsAndValue( newItems, value );
    }

    /**
     * Get value for section count editing.
     *
     * @param element Element of which to get value.
     * @return Value.
     */
    private String getSectionCountValue( final AbstractPortalElement element )
    {
        final String result;

        // A linked element takes its value from the element it links to, resolved recursively.
        final AbstractPortalElement linkedPortalElement = element.getLinkedPortalElement();
        if ( linkedPortalElement != null )
        {
            result = getSectionCountValue( linkedPortalElement );
        }
        else
        {
            String distribution = "standard";

            final int sectionCount = element.getSectionCount();
            final DoorSystem system = element.getSystem();
            // The result starts as "center" only for an odd count on a system that supports a
            // fixed section height; the loop below can still reject it.
            if ( ( system != null ) && ( ( sectionCount & 1 ) == 1 ) && ( system.getDefaultFixedSectionHeight() > 0.0 ) && ( system.getDefaultFixedSectionHeight() >= system.getMinimumSectionHeight() ) )
            {
                distribution = "center";

                // Integer division picks the middle index, for example 2 for 5 sections.
                final int centerIndex = sectionCount / 2;
                final List<PortalElementSection> sections = element.getSections();
                for ( int i = 0; i < sectionCount; ++i )
                {
                    final PortalElementSection section = sections.get( i );
                    // Any mismatch falls back to "standard": the center section must have an
                    // explicit height and every other section a derived one. For example, with 3
                    // sections and only index 1 explicit, the result is "3-center"; if index 0 is
                    // explicit as well, it is "3-standard".
                    if ( ( i != centerIndex ) == section._height.isExplicit() )
                    {
                        distribution = "standard";
                        break;
                    }
                }
            }
            result = sectionCount + "-" + distribution;
        }

        return result;
    }

    /**
     * Set value specified by section count editing.
     *
     * @param element Element on which to set value.
     * @param value   Value to set.
     */
    private void setSectionCountValue( @NotNull final AbstractPortalElement element, @NotNull final String value )
    {
        // A value with no dash, or a dash at the first position, is ignored. The text before the
        // dash is parsed with Integer.parseInt, which throws NumberFormatException if it is not a
        // number.
        final int dash = value.indexOf( '-' );
        if ( dash > 0 )
        {
            final String currentValue = getSectionCountValue( element );
            // A value equal to the current one returns without starting a transaction.
            if ( !value.equals( currentValue ) )
            {
                final RomModel<?> romModel = element.getROM();

                final int sectionCount = Integer.parseInt( value.substring( 0, dash ) );
                final String distribution = value.substring( dash + 1 );
                // The transaction is started lazily, only once something actually changes, and at
                // most once across the count change and the height loop.
                boolean transactionStarted = false;

                if ( sectionCount != element.getSectionCount() )
                {
                    romModel.startTransaction( RomTransaction.Type.PROPERTY, getTargetName( element ) );
                    transactionStarted = true;

                    // When the requested count equals the derived count, the field returns to
                    // derived instead of storing the same number explicitly.
                    if ( sectionCount == element.deriveSectionCount() )
                    {
                        element._sectionCount.toDerived();
                    }
                    else
                    {
                        element.setSectionCount( sectionCount );
                    }
                }

                // "center" on an even count leaves centerIndex at -1, so every section ends up
                // with a derived height, just as with "standard".
                final boolean hasCenter = ( ( sectionCount & 1 ) == 1 );
                final boolean fixedCenter = hasCenter && "center".equals( distribution );
                final int centerIndex = fixedCenter ? ( sectionCount / 2 ) : -1;

                // The loop relies on the sections list holding at least sectionCount entries after
                // the count has been set.
                final List<PortalElementSection> sections = element.getSections();
                for ( int i = 0; i < sectionCount; ++i )
                {
                    final PortalElementSection section = sections.get( i );

                    final boolean fixedSection = ( i == centerIndex );

                    // Only sections whose explicit state differs from the wanted one are touched.
                    if ( fixedSection != section._height.isExplicit() )
                    {
                        if ( !transactionStarted )
                        {
                            romModel.startTransaction( RomTransaction.Type.PROPERTY, getTargetName( element ) );
                            transactionStarted = true;
                        }

                        if ( fixedSection )
                        {
                            final DoorSystem system = element.getSystem();
                            // The fixed height is the larger of the system's minimum and default
                            // fixed heights; when that is not positive, 200.0 is used.
                            final double height = Math.max( system.getMinimumSectionHeight(), system.getDefaultFixedSectionHeight() );

                            section.setHeight( ( height > 0.0 ) ? height : 200.0 );
                        }
                        else
                        {
                            section._height.toDerived();
                        }
                    }
                }

                if ( transactionStarted )
                {
                    // One commit covers both the count change and the height changes, and selects
                    // the element.
                    romModel.commitAndSelect( element );
                }
            }
        }
    }
}
