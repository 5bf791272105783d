package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Combined {@link Product} modeling {@link InteriorLayout} {@link InteriorPortalLayout InteriorPortalLayouts}.
 */
public class CombinedPortalLayoutProduct
        extends Product
{
        /**
         * Type value to identify this {@link CombinedPortalLayoutProduct}.
         */
        public static final String PRODUCT_TYPE = "combinedPortalLayout";

        /**
         * {@link #getType() type} value of this product.
         */
        public final StringValue _type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

        /**
         * {@link #getParentProduct() parent product} of this {@link CombinedPortalLayoutProduct}.
         */
        public final ReferenceValue< Product > _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

        /**
         * {@link #getProductLine() product line} of the product.
         */
        public final ExternalReferenceValue< ProductLine > _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

        /**
         * {@link #getProductSettings() product settings} for this product.
         */
        public final ReferenceValue< ProductSettings > _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

        /**
         * {@link #getP2p() p2p} transform from parent to child.
         */
        public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

        /**
         * Mounting system name.
         *
         * @see #getSystemName()
         */
        public static final String SYSTEM_NAME = "systemName";

        /**
         * Mounting system name.
         */
        public final StringValue _systemName = new StringValue( this, true, FieldValue.Protection.DERIVED, SYSTEM_NAME );

        /**
         * Mounting system variant name.
         *
         * @see #getSystemVariantName()
         */
        public static final String SYSTEM_VARIANT_NAME = "systemVariantName";

        /**
         * Mounting system variant name.
         */
        public final StringValue _systemVariantName = new StringValue( this, true, FieldValue.Protection.DERIVED, SYSTEM_VARIANT_NAME );

        /**
         * {@link #isMolded() molded} value for this product.
         */
        public static final String MOLDED = "molded";

        /**
         * {@link #isMolded() molded} value for this product.
         */
        public final BooleanValue _molded = new BooleanValue( this, false, FieldValue.Protection.DERIVED, MOLDED );

        /**
         * {@link #isSloped() sloped} value for this product.
         */
        public static final String SLOPED = "sloped";

        /**
         * {@link #isSloped() sloped} value for this product.
         */
        public final BooleanValue _sloped = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SLOPED );

        /**
         * {@link #getMass() Mass} of the product (kg).
         */
        public final FloatValue _mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );

        /**
         * {@link #getVolume() volume} of the product (mm^3).
         */
        public final FloatValue _volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );

        /**
         * Key-field {@link #getDimensions() dimensions} of the variant product.
         *
         * @see #getDimensions()
         */
        public static final String DIMENSIONS = "dimensions";

        /**
         * Dimensions of the product in 3D object space.
         */
        public final Vector3dValue _dimensions = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, DIMENSIONS );

        /**
         * {@link #getDx() X dimension} of the bounding box (mm).
         */
        public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

        /**
         * {@link #getDy() Y dimension} of the bounding box (mm).
         */
        public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

        /**
         * {@link #getDz() Z dimension} of the bounding box (mm).
         */
        public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

        /**
         * Construct model.
         *
         * @param model model to which the new {@link CombinedPortalLayoutProduct} will belong.
         */
        public CombinedPortalLayoutProduct( final RomModel< ? > model )
        {
                // The super constructor runs before any field is registered; every field declared
                // here must be passed to addField or the model will not know it.
                super( model );

                addField( _type );
                addField( _parentProduct );
                addField( _productLine );
                addField( _productSettings );
                addField( _p2p );
                addField( _systemName );
                addField( _systemVariantName );
                addField( _molded );
                addField( _sloped );
                addField( _mass );
                addField( _volume );
                addField( _dimensions );
                addField( _dx );
                addField( _dy );
                addField( _dz );
        }

        /**
         * Construct {@link CombinedPortalLayoutProduct} from an {@link InteriorLayout}.
         *
         * @param model  model to which the new {@link CombinedPortalLayoutProduct} will belong.
         * @param parent Parent {@link InteriorLayout}.
         */
        public CombinedPortalLayoutProduct( final RomModel< ? > model, @Nullable final InteriorLayout parent )
        {
                // The parent's model wins over the given one, so the product always lives in the
                // same model as its layout; the given model is used only when parent is null.
                this( parent != null ? parent.getROM() : model );
                // Runs after this(...) so that all fields are registered before the parent link is
                // set.
                init( parent );
        }

        /**
         * Returns {@link #_type type} value of this product.
         *
         * @return {@link #_type type} value of this product.
         */
        @Override
        public String getType()
        {
                // Every getter follows this pattern: return the stored value unless the field asks
                // for an update, otherwise derive it, store it as derived and return it.
                if ( !_type.needUpdate() )
                        return _type.get();

                return _type.setDerived( deriveType() );
        }

        /**
         * Derive source for {@link #getType() type}.
         *
         * @return source for {@link #getType() type}.
         */
        public String deriveType()
        {
                return PRODUCT_TYPE;
        }

        /**
         * Returns {@link #_parentProduct the parent product} of this {@link CombinedPortalLayoutProduct}.
         *
         * @return {@link #_parentProduct the parent product} of this {@link CombinedPortalLayoutProduct}.
         */
        @Override
        public Product getParentProduct()
        {
                if ( !_parentProduct.needUpdate() )
                        return _parentProduct.get();

                return _parentProduct.setDerived( deriveParentProduct() );
        }

        /**
         * Derive source for {@link #getParentProduct() parent product}.
         *
         * @return source for {@link #getParentProduct() parent product}.
         */
        public Product deriveParentProduct()
        {
                // Differs from getParent only by the declared type; the cached reference goes
                // stale if the parent changes without marking this field for update.
                return getParent();
        }

        /**
         * Returns {@link #_productLine product line} value of the product.
         *
         * @return {@link #_productLine product line} value of the product.
         */
        @Override
        public ProductLine getProductLine()
        {
                if ( !_productLine.needUpdate() )
                        return _productLine.get();

                return _productLine.setDerived( deriveProductLine() );
        }

        /**
         * Derive source for {@link #getProductLine() product line}.
         *
         * @return source for {@link #getProductLine() product line}.
         */
        public ProductLine deriveProductLine()
        {
                // Needs a parent; with a null parent this throws a NullPointerException.
                return getParent().getProductLine();
        }

        /**
         * Returns {@link #_productSettings product settings} value for this product.
         *
         * @return {@link #_productSettings product settings} value for this product.
         */
        @Override
        public ProductSettings getProductSettings()
        {
                if ( !_productSettings.needUpdate() )
                        return _productSettings.get();

                return _productSettings.setDerived( deriveProductSettings() );
        }

        /**
         * Derive source for {@link #getProductSettings() product settings}.
         *
         * @return source for {@link #getProductSettings() product settings}.
         */
        public ProductSettings deriveProductSettings()
        {
                return getParent().getProductSettings();
        }

        /**
         * Returns {@link #_p2p p2p} value of this product.
         *
         * @return {@link #_p2p p2p} value of this product.
         */
        @Override
        public Matrix3D getP2p()
        {
                if ( !_p2p.needUpdate() )
                        return _p2p.get();

                return _p2p.setDerived( deriveP2p() );
        }

        /**
         * Derive source for {@link #getP2p() p2p}.
         *
         * @return source for {@link #getP2p() p2p}.
         */
        public Matrix3D deriveP2p()
        {
                // The combined product sits at the parent's origin, so the parent-to-child
                // transform is always the identity.
                return Matrix3D.IDENTITY;
        }

        /**
         * Returns {@link #_systemName system name}.
         *
         * @return {@link #_systemName system name}.
         */
        public String getSystemName()
        {
                if ( !_systemName.needUpdate() )
                        return _systemName.get();

                return _systemName.setDerived( deriveSystemName() );
        }

        /**
         * Derive source for {@link #getSystemName() system name}.
         *
         * @return source for {@link #getSystemName() system name}.
         */
        public String deriveSystemName()
        {
                // Taken from the parent layout's door system name, not from a portal layout.
                return getParent().getDoorSystemName();
        }

        /**
         * Returns {@link #_systemVariantName system variant name}.
         *
         * @return {@link #_systemVariantName system variant name}.
         */
        public String getSystemVariantName()
        {
                if ( !_systemVariantName.needUpdate() )
                        return _systemVariantName.get();

                return _systemVariantName.setDerived( deriveSystemVariantName() );
        }

        /**
         * Derive source for {@link #getSystemVariantName() system variant name}.
         *
         * @return source for {@link #getSystemVariantName() system variant name}.
         */
        public String deriveSystemVariantName()
        {
                return getParent().getDoorSystemVariantName();
        }

        /**
         * Return {@link #_molded} value.
         *
         * @return {@link #_molded} value.
         */
        public boolean isMolded()
        {
                if ( !_molded.needUpdate() )
                        return _molded.get();

                return _molded.setDerived( deriveMolded() );
        }

        /**
         * Derive source for {@link #isMolded() molded}.
         *
         * @return source for {@link #isMolded() molded}.
         */
        public boolean deriveMolded()
        {
                boolean result = false;
                // True as soon as any one portal layout has a molded door configuration; an empty
                // layout list gives false.
                for ( final InteriorPortalLayout portalLayout : getParent().getPortalLayouts() )
                {
                        // Each portal layout must return a door configuration here; a null
                        // configuration would throw.
                        if ( portalLayout.getDoorConfiguration().isMolded() )
                        {
                                result = true;
                                break;
                        }
                }

                return result;
        }

        /**
         * Return {@link #_sloped} value.
         *
         * @return {@link #_sloped} value.
         */
        public boolean isSloped()
        {
                if ( !_sloped.needUpdate() )
                        return _sloped.get();

                return _sloped.setDerived( deriveSloped() );
        }

        /**
         * Derive source for {@link #isSloped() sloped}.
         *
         * @return source for {@link #isSloped() sloped}.
         */
        public boolean deriveSloped()
        {
                boolean result = false;
                // Same rule as deriveMolded: any sloped door configuration makes the whole product
                // sloped, and no portal layouts gives false.
                for ( final InteriorPortalLayout portalLayout : getParent().getPortalLayouts() )
                {
                        if ( portalLayout.getDoorConfiguration().isSloped() )
                        {
                                result = true;
                                break;
                        }
                }

                return result;
        }

        /**
         * Returns approximated {@link #_mass mass} of the product (kg).
         *
         * @return {@link #_mass mass} of the product (kg).
         */
        @Override
        public double getMass()
        {
                if ( !_mass.needUpdate() )
                        return _mass.get();

                return _mass.setDerived( deriveMass() );
        }

        /**
         * Derive source for the {@link #getMass() mass} of the product.
         *
         * @return source for the {@link #getMass() mass} of the product.
         */
        public double deriveMass()
        {
                // The visitor walks this product and every section's portal layout through accept,
                // so the mass includes all portal layouts.
                final MassVisitor visitor = new MassVisitor( _model, this );
                accept( visitor );
                return visitor.getMass();
        }

        /**
         * Returns approximated {@link #_volume volume} of the product (mm^3).
         *
         * @return {@link #_volume volume} of the product (mm^3).
         */
        @Override
        public double getVolume()
        {
                if ( !_volume.needUpdate() )
                        return _volume.get();

                return _volume.setDerived( deriveVolume() );
        }

        /**
         * Derive source for the {@link #getVolume() volume} of the product.
         *
         * @return Source for the {@link #getVolume() volume} of the product.
         */
        public double deriveVolume()
        {
                // Uses the same walk as deriveMass, so both cover the same set of portal layouts.
                final VolumeVisitor visitor = new VolumeVisitor( _model, this );
                accept( visitor );
                return visitor.getVolume();
        }

        /**
         * Returns {@link #_dimensions dimensions} of the product in 3D object
         * space.
         *
         * @return {@link #_dimensions dimensions} of the product in 3D object
         * space.
         */
        public Vector3D getDimensions()
        {
                if ( !_dimensions.needUpdate() )
                        return _dimensions.get();

                return _dimensions.setDerived( deriveDimensions() );
        }

        /**
         * Derive source for the {@link #getDimensions() dimensions} of the
         * product.
         *
         * @return Source for the {@link #getDimensions() dimensions} of the
         * product.
         */
        public Vector3D deriveDimensions()
        {
                double x = 0;
                double y = 0;
                double z = 0;
                // Portal layouts are taken as placed side by side along X: widths add up, while
                // depth and height take the largest value. For example, widths of 800 and 600 with
                // heights of 2000 and 2100 give x 1400 and z 2100. No portal layouts gives (0, 0,
                // 0).
                for ( final InteriorPortalLayout portalLayout : getParent().getPortalLayouts() )
                {
                        x = x + portalLayout.getDx();
                        y = Math.max( y, portalLayout.getDy() );
                        z = Math.max( z, portalLayout.getDz() );
                }

                return new Vector3D( x, y, z );
        }

        /**
         * Returns x-dimension of the bounding box in 3D object space of this product.
         *
         * @return x-dimension.
         */
        @Override
        public double getDx()
        {
                if ( !_dx.needUpdate() )
                        return _dx.get();

                return _dx.setDerived( deriveDx() );
        }

        /**
         * Derive source for the {@link #getDx() x-dimension} of the product.
         *
         * @return source for the {@link #getDx() x-dimension} of the product.
         */
        public double deriveDx()
        {
                // Goes through getDimensions, so dx, dy and dz share one cached dimensions vector;
                // marking only dimensions for update leaves the cached dx, dy and dz unchanged.
                return getDimensions().x;
        }

        /**
         * Returns y-dimension of the bounding box in 3D object space of this product.
         *
         * @return y-dimension.
         */
        @Override
        public double getDy()
        {
                if ( !_dy.needUpdate() )
                        return _dy.get();

                return _dy.setDerived( deriveDy() );
        }

        /**
         * Derive source for the {@link #getDy() y-dimension} of the product.
         *
         * @return source for the {@link #getDy() y-dimension} of the product.
         */
        public double deriveDy()
        {
                return getDimensions().y;
        }

        /**
         * Returns z-dimension of the bounding box in 3D object space of this product.
         *
         * @return z-dimension.
         */
        @Override
        public double getDz()
        {
                if ( !_dz.needUpdate() )
                        return _dz.get();

                return _dz.setDerived( deriveDz() );
        }

        /**
         * Derive source for the {@link #getDz() z-dimension} of the product.
         *
         * @return source for the {@link #getDz() z-dimension} of the product.
         */
        public double deriveDz()
        {
                return getDimensions().z;
        }

        /**
         * Initialise object.
         *
         * @param parent parent of this {@link RomObject}.
         */
        protected void init( final InteriorLayout parent )
        {
                super.init( parent );
        }

        @Override
        public Object getFieldValue( final String fieldName )
                throws NoSuchFieldException
        {
                // Every key here must match the name passed to that field's constructor, or the
                // getter is never reached by name and the lookup falls through to the superclass.
                switch ( fieldName )
                {
                        case "type":
                                return getType();
                        case "parentProduct":
                                return getParentProduct();
                        case "productLine":
                                return getProductLine();
                        case "productSettings":
                                return getProductSettings();
                        case "p2p":
                                return getP2p();
                        case SYSTEM_NAME:
                                return getSystemName();
                        case SYSTEM_VARIANT_NAME:
                                return getSystemVariantName();
                        case MOLDED:
                                return isMolded();
                        case SLOPED:
                                return isSloped();
                        case "mass":
                                return getMass();
                        case "volume":
                                return getVolume();
                        case DIMENSIONS:
                                return getDimensions();
                        case "dx":
                                return getDx();
                        case "dy":
                                return getDy();
                        case "dz":
                                return getDz();
                        default:
                                return super.getFieldValue( fieldName );
                }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected < T extends RomObject > void getReferencedObjects(
                final Collection< ? super T > result, final Collection< RomObject > visited,
                final Class< ? extends T > filter )
        {
                // Adds the parent product and settings to what the superclass collects; visited
                // stops repeated objects from being added twice.
                super.getReferencedObjects( result, visited, filter );

                getReferencedObjects( result, visited, filter, getParentProduct() );
                getReferencedObjects( result, visited, filter, getProductSettings() );
        }

        /**
         * Returns {@link #getParent() parent} {@link InteriorLayout} of this
         * {@link CombinedPortalLayoutProduct}.
         *
         * @return {@link #getParent() parent} {@link InteriorLayout} of this
         * {@link CombinedPortalLayoutProduct}.
         */
        @Override
        public InteriorLayout getParent()
        {
                // The cast assumes the parent is always an InteriorLayout; any other parent throws
                // ClassCastException.
                return (InteriorLayout) super.getParent();
        }

        /**
         * Specifies whether and how this product is to be produced.
         *
         * @param processed not used; the method is always {@link ProductionMethod#DECOMPOSE}.
         * @return method of production for this product.
         */
        @Override
        public ProductionMethod getProductionMethod(final boolean processed)
        {
                // The product is always decomposed into its parts; the argument has no effect.
                return ProductionMethod.DECOMPOSE;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void accept( final Visitor visitor )
        {
                // The product itself is visited first, then each section's portal layout, in
                // section order.
                super.accept( visitor );
                final InteriorLayout interiorLayout = getParent();
                for ( final InteriorSection section : interiorLayout.getSections() )
                {
                        accept( section, visitor );
                }
        }

        /**
         * Lets the visitor visit the portal layout of the given section, if it has one.
         *
         * @param section section whose portal layout is visited.
         * @param visitor visitor to apply.
         */
        public void accept( final InteriorSection section, final Visitor visitor )
        {
                final InteriorPortalLayout portalLayout;
                // Sections without a portal layout are skipped.
                if ( ( portalLayout = section.getPortalLayout() ) != null )
                        portalLayout.accept( visitor );
        }
}
