/*
 * Specializes HardwareSetListEditor for the connection systems held by the product settings. New
 * sets are limited to six connector hardware types, and no templates are offered. Each new
 * ConnectionSystem is built in the settings' ROM with the chosen name and type, and the template
 * argument is ignored. The editor panel uses a property page built from a throwaway
 * ConnectionSystem: the shared fields go through the base class helper, and each remaining field
 * gets its own ConnectionSystemPropertyEditor. The page starts with no target and disabled.
 */
package com.zallavo.product.settings;

import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyPage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ConnectionSystemListEditor
    extends HardwareSetListEditor<ConnectionSystem>
{
    ConnectionSystemListEditor( @NotNull final SwingPropertyUIFactory uiFactory , @NotNull final ProductSettings productSettings )
    {
        // The editor works on the list that getConnectionSystems returns for the given settings.
        super( uiFactory , productSettings , productSettings.getConnectionSystems() );
    }

    @Override
    protected List<HardwareArticle.Type> getAvailableHardwareTypes()
    {
        // Only these six connector types can be chosen for a new set. Arrays.asList returns a
        // fixed-size list, so it cannot be added to.
        return Arrays.asList( HardwareArticle.Type.DOWEL ,
                              HardwareArticle.Type.EXCENTER ,
                              HardwareArticle.Type.SHELF_CONNECTOR ,
                              HardwareArticle.Type.BISCUIT ,
                              HardwareArticle.Type.BRACKET ,
                              HardwareArticle.Type.SHELF_CARRIER );
    }

    @Override
    protected List<HardwareSpecification> getAvailableTemplates()
    {
        // An empty list means no template can be picked, and createHardwareSet below ignores its
        // template argument in any case.
        return Collections.emptyList();
    }

    @Override
    protected ConnectionSystem createHardwareSet( @NotNull final String name , @NotNull final HardwareArticle.Type connectorType , final HardwareSpecification template )
    {
        final ProductSettings productSettings = getProductSettings();
        final RomModel<?> model = productSettings.getROM();
        // The new system belongs to the product settings' ROM and carries the name and connector
        // type the user chose.
        return new ConnectionSystem( model , productSettings , name , connectorType );
    }

    @Override
    @NotNull
    protected HardwareSetEditor createHardwareSetEditor()
    {
        // An anonymous subclass replaces only the property page with one specific to connection
        // systems.
        return new HardwareSetEditor( getUIFactory() , getROM() )
        {
            @Override
            @NotNull
            protected PropertyPage createPropertyPage()
            {
                final SwingPropertyUIFactory uiFactory = getUIFactory();
                final ProductSettings productSettings = ConnectionSystemListEditor.this.getProductSettings();
                // This unattached ConnectionSystem only supplies the field objects that each
                // property editor is created from and compared against.
                final ConnectionSystem template = new ConnectionSystem( productSettings.getROM() , productSettings );

                final RomPropertyPage propertyPage = new RomPropertyPage( getLocale() , getUIFactory().getProgramFeatures() , true );

                // Display name, description, image and status are added through the base helper
                // under the "hardwareSystem" prefix. The rest use ConnectionSystemPropertyEditor,
                // so that the distribution fields and the alternate name get their custom UIs.
                addFieldPropertyEditors( propertyPage , "hardwareSystem" , template._displayName , template._description , template._image , template._status );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._hardwareType , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._constructive , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._purchaseMethod , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._defaultConnectionSide , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._horizontalConnectionSide , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._horizontalSideConnectionSide , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._leadingPanelAssignment , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._alternateConnectionName , PropertyInfo.DEFAULT , uiFactory ) );

                // Of this group, _shortDistributionLimit is not a distribution field in
                // ConnectionSystemPropertyEditor, so it gets the default UI and normal protection
                // while the other five get DistributionUI.
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._distribution , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._shelfDistribution , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._tightDistribution , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._looseDistribution , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._shortDistributionLimit , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addProperty( new ConnectionSystemPropertyEditor( productSettings , template._shortDistribution , PropertyInfo.DEFAULT , uiFactory ) );
                propertyPage.addFiller();

                // With no target and editing disabled, nothing can be changed until a target is
                // set on the page.
                propertyPage.setTarget( null );
                propertyPage.setEnabled( false );
                return propertyPage;
            }
        };
    }
}
