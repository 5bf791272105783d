package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Dampers and grip-systems.
 */
public class DamperSystem
      extends HardwareSystem
{
   public static final String FRONT_GAP = "frontGap";
   public final FloatValue _frontGap = new FloatValue( this , false , FieldValue.Protection.EDITABLE , FRONT_GAP );

   public static final String FRONT_EMBEDDED_DAMPER = "frontEmbeddedDamper";
   public final ExternalReferenceValue<HardwareArticle> _frontEmbeddedDamper = new ExternalReferenceValue<HardwareArticle>( this , false , FieldValue.Protection.EDITABLE , FRONT_EMBEDDED_DAMPER , HardwareArticle.class );

   public static final String FRONT_EMBEDDED_DAMPER_OFFSET = "frontEmbeddedDamperOffset";
   public final FloatValue _frontEmbeddedDamperOffset = new FloatValue( this , false , FieldValue.Protection.EDITABLE , FRONT_EMBEDDED_DAMPER_OFFSET );

   public static final String SIDE_EMBEDDED_DAMPER = "sideEmbeddedDamper";
   public final ExternalReferenceValue<HardwareArticle> _sideEmbeddedDamper = new ExternalReferenceValue<HardwareArticle>( this , false , FieldValue.Protection.EDITABLE , SIDE_EMBEDDED_DAMPER , HardwareArticle.class );

   public static final String SIDE_MOUNTED_DAMPER = "sideMountedDamper";
   public final ExternalReferenceValue<HardwareArticle> _sideMountedDamper = new ExternalReferenceValue<HardwareArticle>( this , false , FieldValue.Protection.EDITABLE , SIDE_MOUNTED_DAMPER , HardwareArticle.class );

   public static final String DISTRIBUTION = "distribution";
   /**
    * The distribution field is DERIVED, unlike the editable fields around it.
    */
   public final ReferenceValue<Distribution> _distribution = new ReferenceValue<Distribution>( this , false , FieldValue.Protection.DERIVED , DISTRIBUTION );

   public static final String ALLOW_NO_DAMPER_WHEN_INSET = "allowNoDamperWhenInset";
   public final BooleanValue _allowNoDamperWhenInset = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , ALLOW_NO_DAMPER_WHEN_INSET );

   public static final String ALLOW_NO_DAMPER = "allowNoDamper";
   public final BooleanValue _allowNoDamper = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , ALLOW_NO_DAMPER );

   public static final String PREFER_DAMPERS = "preferDampers";
   public final BooleanValue _preferDampers = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , PREFER_DAMPERS );

   public static final String PREFER_DAMPERS_WHEN_INSET = "preferDampersWhenInset";
   public final BooleanValue _preferDampersWhenInset = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , PREFER_DAMPERS_WHEN_INSET );

   public static final String USE_GRIP_POSITION = "useGripPosition";
   public final BooleanValue _useGripPosition = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , USE_GRIP_POSITION );

   public static final String GRIP_PREFERRED = "gripPreferred";
   public final BooleanValue _gripPreferred = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , GRIP_PREFERRED );

   public static final String PURCHASE_METHOD = "purchaseMethod";
   public final EnumValue<ConnectionSystem.PurchaseMethod> _purchaseMethod = new EnumValue<ConnectionSystem.PurchaseMethod>( this , false , FieldValue.Protection.EDITABLE , PURCHASE_METHOD , ConnectionSystem.PurchaseMethod.class );

   /**
    * Construct object.
    *
    * @param rom ROM that acts as our ROM.
    */
   public DamperSystem( final RomModel<?> rom )
   {
      super( rom );
      addField( _frontGap );
      addField( _frontEmbeddedDamper );
      addField( _frontEmbeddedDamperOffset );
      addField( _sideEmbeddedDamper );
      addField( _sideMountedDamper );
      addField( _distribution );
      addField( _allowNoDamperWhenInset );
      addField( _allowNoDamper );
      addField( _preferDampers );
      addField( _preferDampersWhenInset );
      addField( _useGripPosition );
      addField( _gripPreferred );
      addField( _purchaseMethod );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    */
   public DamperSystem( final RomModel<?> rom , @Nullable final ProductSettings parent )
   {
      // When a parent is given, its ROM is used and the rom argument is ignored.
      this( parent != null ? parent.getROM() : rom );
      init( parent );
   }

   /**
    * Construct object.
    *
    * @param rom    ROM that acts as our ROM.
    * @param parent Parent object.
    * @param name   System name.
    */
   public DamperSystem( final RomModel<?> rom , @Nullable final ProductSettings parent , final String name )
   {
      this( parent != null ? parent.getROM() : rom );
      init( parent , name );
   }

   /**
    * Returns Gap between front-face, or drawer band, and panel edge.
    *
    * @return Gap between front-face, or drawer band, and panel edge.
    */
   public double getFrontGap()
   {
      final double result;

      if ( _frontGap.needUpdate() )
      {
         // The derived value is computed only when needUpdate reports the field stale. Otherwise
         // the cached or explicitly set value is returned.
         result = _frontGap.setDerived( deriveFrontGap() );
      }
      else
      {
         result = _frontGap.get();
      }

      return result;
   }

   /**
    * Derives Gap between front-face, or drawer band, and panel edge.
    *
    * @return Gap between front-face, or drawer band, and panel edge.
    */
   public double deriveFrontGap()
   {
      return 0.0;
   }

   /**
    * Sets Gap between front-face, or drawer band, and panel edge.
    *
    * @param frontGap The frontGap to set.
    */
   public void setFrontGap( final double frontGap )
   {
      _frontGap.set( frontGap );
   }

   /**
    * Returns Embedded damper that is used at drawer band and door front-face or {@code null} to use a side-mounted
    * damper.
    *
    * @return Embedded damper that is used at drawer band and door front-face or {@code null} to use a side-mounted
    * damper.
    */
   public HardwareArticle getFrontEmbeddedDamper()
   {
      final HardwareArticle result;

      if ( _frontEmbeddedDamper.needUpdate() )
      {
         result = _frontEmbeddedDamper.setDerived( deriveFrontEmbeddedDamper() );
      }
      else
      {
         result = _frontEmbeddedDamper.get();
      }

      return result;
   }

   /**
    * Derives Embedded damper that is used at drawer band and door front-face or {@code null} to use a side-mounted
    * damper.
    *
    * @return Embedded damper that is used at drawer band and door front-face or {@code null} to use a side-mounted
    * damper.
    */
   public HardwareArticle deriveFrontEmbeddedDamper()
   {
      return null;
   }

   /**
    * Sets Embedded damper that is used at drawer band and door front-face or {@code null} to use a side-mounted
    * damper.
    *
    * @param frontEmbeddedDamper The frontEmbeddedDamper to set.
    */
   public void setFrontEmbeddedDamper( final HardwareArticle frontEmbeddedDamper )
   {
      _frontEmbeddedDamper.set( frontEmbeddedDamper );
   }

   /**
    * Returns Gap between embedded front damper and side panel.
    *
    * @return Gap between embedded front damper and side panel.
    */
   public double getFrontEmbeddedDamperOffset()
   {
      final double result;

      if ( _frontEmbeddedDamperOffset.needUpdate() )
      {
         result = _frontEmbeddedDamperOffset.setDerived( deriveFrontEmbeddedDamperOffset() );
      }
      else
      {
         result = _frontEmbeddedDamperOffset.get();
      }

      return result;
   }

   /**
    * Derives Gap between embedded front damper and side panel.
    *
    * @return Gap between embedded front damper and side panel.
    */
   public double deriveFrontEmbeddedDamperOffset()
   {
      // The front embedded damper offset defaults to 9.0 when it is not set.
      return 9.0;
   }

   /**
    * Sets Gap between embedded front damper and side panel.
    *
    * @param frontEmbeddedDamperOffset The frontEmbeddedDamperOffset to set.
    */
   public void setFrontEmbeddedDamperOffset( final double frontEmbeddedDamperOffset )
   {
      _frontEmbeddedDamperOffset.set( frontEmbeddedDamperOffset );
   }

   /**
    * Returns Embedded side damper that is used at drawer side panel or {@code null} to use a side-mounted damper.
    *
    * @return Embedded side damper that is used at drawer side panel or {@code null} to use a side-mounted damper.
    */
   public HardwareArticle getSideEmbeddedDamper()
   {
      final HardwareArticle result;

      if ( _sideEmbeddedDamper.needUpdate() )
      {
         result = _sideEmbeddedDamper.setDerived( deriveSideEmbeddedDamper() );
      }
      else
      {
         result = _sideEmbeddedDamper.get();
      }

      return result;
   }

   /**
    * Derives Embedded side damper that is used at drawer side panel or {@code null} to use a side-mounted damper.
    *
    * @return Embedded side damper that is used at drawer side panel or {@code null} to use a side-mounted damper.
    */
   public HardwareArticle deriveSideEmbeddedDamper()
   {
      return null;
   }

   /**
    * Sets Embedded side damper that is used at drawer side panel or {@code null} to use a side-mounted damper.
    *
    * @param sideEmbeddedDamper The sideEmbeddedDamper to set.
    */
   public void setSideEmbeddedDamper( final HardwareArticle sideEmbeddedDamper )
   {
      _sideEmbeddedDamper.set( sideEmbeddedDamper );
   }

   /**
    * Returns Side damper that is connected to struts.
    *
    * @return Side damper that is connected to struts.
    */
   public HardwareArticle getSideMountedDamper()
   {
      final HardwareArticle result;

      if ( _sideMountedDamper.needUpdate() )
      {
         result = _sideMountedDamper.setDerived( deriveSideMountedDamper() );
      }
      else
      {
         result = _sideMountedDamper.get();
      }

      return result;
   }

   /**
    * Derives Side damper that is connected to struts.
    *
    * @return Side damper that is connected to struts.
    */
   public HardwareArticle deriveSideMountedDamper()
   {
      return null;
   }

   /**
    * Sets Side damper that is connected to struts.
    *
    * @param sideMountedDamper The sideMountedDamper to set.
    */
   public void setSideMountedDamper( final HardwareArticle sideMountedDamper )
   {
      _sideMountedDamper.set( sideMountedDamper );
   }

   /**
    * Returns Rules for distribution damper usage accross a single or multiple drawers.
    *
    * @return Rules for distribution damper usage accross a single or multiple drawers.
    */
   public Distribution getDistribution()
   {
      final Distribution result;

      if ( _distribution.needUpdate() )
      {
         result = _distribution.setDerived( deriveDistribution() );
      }
      else
      {
         result = _distribution.get();
      }

      return result;
   }

   /**
    * Derives Rules for distribution damper usage accross a single or multiple drawers.
    *
    * @return Rules for distribution damper usage accross a single or multiple drawers.
    */
   public Distribution deriveDistribution()
   {
      final Distribution result;

      // A stored distribution is kept on re-derivation. Only when none exists is a default
      // created, in this model and without a parent.
      result = _distribution.get();

      return result != null ? result : new Distribution( _model , null , 1 , 800.0 , 1200.0 , 50.0 , 10 , 10.0 );
   }

   /**
    * Returns flag indicating if the system may use no damper at all, when using inset case parts.
    *
    * @return {@code true} meaning when inset drawers may use no damper at all; {@code false} meaning brands must use an
    * embedded damper series, or whatever you can mount to the struts. If not specified explicitly it will be
    * derived.
    */
   public boolean isAllowNoDamperWhenInset()
   {
      final boolean result;

      if ( _allowNoDamperWhenInset.needUpdate() )
      {
         result = _allowNoDamperWhenInset.setDerived( deriveAllowNoDamperWhenInset() );
      }
      else
      {
         result = _allowNoDamperWhenInset.get();
      }

      return result;
   }

   /**
    * Derives flag indicating if the system may use no damper at all, when using inset case parts.
    *
    * @return {@code true} meaning when inset drawers may use no damper at all; {@code false} meaning brands must use an
    * embedded damper series, or whatever you can mount to the struts. If not specified explicitly it will be
    * derived.
    */
   public boolean deriveAllowNoDamperWhenInset()
   {
      // No damper is allowed when inset only if no front embedded damper is configured. Setting
      // one flips this derived value, unless the flag is set explicitly.
      return getFrontEmbeddedDamper() == null;
   }

   /**
    * Sets flag indicating if the system may use no damper at all, when using inset case parts.
    *
    * @param allowNoDamperWhenInset The allowNoDamperWhenInset to set.
    */
   public void setAllowNoDamperWhenInset( final boolean allowNoDamperWhenInset )
   {
      _allowNoDamperWhenInset.set( allowNoDamperWhenInset );
   }

   /**
    * Returns flag indicating if the system may use no damper at all.
    *
    * @return {@code true} if the system may use no damper at all. If not specified, the result depends on other settings.
    */
   public boolean isAllowNoDamper()
   {
      final boolean result;

      if ( _allowNoDamper.needUpdate() )
      {
         result = _allowNoDamper.setDerived( deriveAllowNoDamper() );
      }
      else
      {
         result = _allowNoDamper.get();
      }

      return result;
   }

   /**
    * Derives flag indicating if the system may use no damper at all.
    *
    * @return {@code true} if the system may use no damper at all. If not specified, the result depends on other settings.
    */
   public boolean deriveAllowNoDamper()
   {
      // No damper at all is allowed only when all three dampers are null.
      return getFrontEmbeddedDamper() == null && getSideEmbeddedDamper() == null && getSideMountedDamper() == null;
   }

   /**
    * Sets flag indicating if the system may use no damper at all.
    *
    * @param allowNoDamper The allowNoDamper to set.
    */
   public void setAllowNoDamper( final boolean allowNoDamper )
   {
      _allowNoDamper.set( allowNoDamper );
   }

   /**
    * Returns flag indicating if the system prefers to use drawers with dampers.
    *
    * @return {@code true} drawers with dampers are preferably used; {@code false} a brand with minimal price is
    * preferred. If not specified explicitly, it will be derived.
    */
   public boolean isPreferDampers()
   {
      final boolean result;

      if ( _preferDampers.needUpdate() )
      {
         result = _preferDampers.setDerived( derivePreferDampers() );
      }
      else
      {
         result = _preferDampers.get();
      }

      return result;
   }

   /**
    * Derives flag indicating if the system prefers to use drawers with dampers.
    *
    * @return {@code true} drawers with dampers are preferably used; {@code false} a brand with minimal price is
    * preferred. If not specified explicitly, it will be derived.
    */
   public boolean derivePreferDampers()
   {
      return true;
   }

   /**
    * Sets flag indicating if the system prefers to use drawers with dampers.
    *
    * @param preferDampers The preferDampers to set.
    */
   public void setPreferDampers( final boolean preferDampers )
   {
      _preferDampers.set( preferDampers );
   }

   /**
    * Returns flag indicating if the system prefers to use drawers with dampers, when the articles are inset.
    *
    * @return {@code true} drawers with embedded dampers are preferably used; {@code false} no damper when inset is allowed. If not specified, this one will follow
    * the preference for non-inset.
    */
   public boolean isPreferDampersWhenInset()
   {
      final boolean result;

      if ( _preferDampersWhenInset.needUpdate() )
      {
         result = _preferDampersWhenInset.setDerived( derivePreferDampersWhenInset() );
      }
      else
      {
         result = _preferDampersWhenInset.get();
      }

      return result;
   }

   /**
    * Derives flag indicating if the system prefers to use drawers with dampers, when the articles are inset.
    *
    * @return {@code true} drawers with embedded dampers are preferably used; {@code false} no damper when inset is allowed. If not specified, this one will follow
    * the preference for non-inset.
    */
   public boolean derivePreferDampersWhenInset()
   {
      // This follows isPreferDampers. An explicit preferDampers therefore also changes the derived
      // inset preference.
      return isPreferDampers();
   }

   /**
    * Sets flag indicating if the system prefers to use drawers with dampers, when the articles are inset.
    *
    * @param preferDampersWhenInset The preferDampersWhenInset to set.
    */
   public void setPreferDampersWhenInset( final boolean preferDampersWhenInset )
   {
      _preferDampersWhenInset.set( preferDampersWhenInset );
   }

   /**
    * Returns flag indicating if the system uses the grip position.
    *
    * @return {@code true} if the system uses the grip position internally and {@code false} if it uses grip on the
    * outside can use the fixed grip position. If not specified explicitly, it will be derived.
    */
   public boolean isUseGripPosition()
   {
      final boolean result;

      if ( _useGripPosition.needUpdate() )
      {
         result = _useGripPosition.setDerived( deriveUseGripPosition() );
      }
      else
      {
         result = _useGripPosition.get();
      }

      return result;
   }

   /**
    * Derives flag indicating if the system uses the grip position.
    *
    * @return {@code true} if the system uses the grip position internally and {@code false} if it uses grip on the
    * outside can use the fixed grip position. If not specified explicitly, it will be derived.
    */
   public boolean deriveUseGripPosition()
   {
      return false;
   }

   /**
    * Sets flag indicating if the system uses the grip position.
    *
    * @param useGripPosition The useGripPosition to set.
    */
   public void setUseGripPosition( final boolean useGripPosition )
   {
      _useGripPosition.set( useGripPosition );
   }

   /**
    * Returns flag indicating if the system prefers to drawers with grip.
    *
    * @return {@code true} grips are preferably picked after another; {@code false} grips only when there is no system
    * alternative. If not specified it will be derived.
    */
   public boolean isGripPreferred()
   {
      final boolean result;

      if ( _gripPreferred.needUpdate() )
      {
         result = _gripPreferred.setDerived( deriveGripPreferred() );
      }
      else
      {
         result = _gripPreferred.get();
      }

      return result;
   }

   /**
    * Derives flag indicating if the system prefers to drawers with grip.
    *
    * @return {@code true} grips are preferably picked after another; {@code false} grips only when there is no system
    * alternative. If not specified it will be derived.
    */
   public boolean deriveGripPreferred()
   {
      return true;
   }

   /**
    * Sets flag indicating if the system prefers to drawers with grip.
    *
    * @param gripPreferred The gripPreferred to set.
    */
   public void setGripPreferred( final boolean gripPreferred )
   {
      _gripPreferred.set( gripPreferred );
   }

   /**
    * Returns Damper purchase method.
    *
    * @return Damper purchase method.
    */
   public ConnectionSystem.PurchaseMethod getPurchaseMethod()
   {
      final ConnectionSystem.PurchaseMethod result;

      if ( _purchaseMethod.needUpdate() )
      {
         result = _purchaseMethod.setDerived( derivePurchaseMethod() );
      }
      else
      {
         result = _purchaseMethod.get();
      }

      return result;
   }

   /**
    * Derives Damper purchase method.
    *
    * @return Damper purchase method.
    */
   public ConnectionSystem.PurchaseMethod derivePurchaseMethod()
   {
      return ConnectionSystem.PurchaseMethod.SET;
   }

   /**
    * Sets Damper purchase method.
    *
    * @param purchaseMethod The purchaseMethod to set.
    */
   public void setPurchaseMethod( final ConnectionSystem.PurchaseMethod purchaseMethod )
   {
      _purchaseMethod.set( purchaseMethod );
   }

   protected void init( final ProductSettings parent )
   {
      super.init( parent );
   }

   /**
    * Init field values.
    *
    * @param parent Parent object.
    * @param name   System name.
    */
   protected void init( final ProductSettings parent , final String name )
   {
      super.init( parent );
      // The name is stored as an explicit value in the inherited _name field.
      _name.set( name );
   }

   /**
    * Retrieves value of some field.
    *
    * @param fieldName Name of field which is to be retrieved.
    *
    * @return Value of the named field.
    *
    * @throws NoSuchFieldException if no field of the given name exists.
    */
   @Override
   public Object getFieldValue( final String fieldName )
         throws NoSuchFieldException
   {
      final Object result;

      switch ( fieldName )
      {

         case FRONT_GAP:
            result = getFrontGap();
            break;

         case FRONT_EMBEDDED_DAMPER:
            result = getFrontEmbeddedDamper();
            break;

         case FRONT_EMBEDDED_DAMPER_OFFSET:
            result = getFrontEmbeddedDamperOffset();
            break;

         case SIDE_EMBEDDED_DAMPER:
            result = getSideEmbeddedDamper();
            break;

         case SIDE_MOUNTED_DAMPER:
            result = getSideMountedDamper();
            break;

         case DISTRIBUTION:
            result = getDistribution();
            break;

         case ALLOW_NO_DAMPER_WHEN_INSET:
            result = isAllowNoDamperWhenInset();
            break;

         case ALLOW_NO_DAMPER:
            result = isAllowNoDamper();
            break;

         case PREFER_DAMPERS:
            result = isPreferDampers();
            break;

         case PREFER_DAMPERS_WHEN_INSET:
            result = isPreferDampersWhenInset();
            break;

         case USE_GRIP_POSITION:
            result = isUseGripPosition();
            break;

         case GRIP_PREFERRED:
            result = isGripPreferred();
            break;

         case PURCHASE_METHOD:
            result = getPurchaseMethod();
            break;

         default:
            result = super.getFieldValue( fieldName );
            break;
      }

      return result;
   }

   @Override
   protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > set , final Class< ? extends T > type )
   {
      super.getReferencedObjects( result , set , type );
      // The distribution is reported through getDistribution, which may create the default one on
      // first access.
      getReferencedObjects( result , set , type , getDistribution() );
   }

   @Override
   public ProductSettings getParent()
   {
      // The cast assumes the parent set through init is a ProductSettings or null.
      return (ProductSettings)super.getParent();
   }
}
