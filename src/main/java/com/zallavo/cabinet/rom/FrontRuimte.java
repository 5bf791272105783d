package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ConstantConditions")
public class FrontRuimte
      extends BoundedKastObject
{
   public static final String REAR_SYSTEM = "rearSystem";
   /**
    * Which rear system is being used for rear panels in this area.
    * This is computed from the definition of the {@link #isRearPanelArea() rear panel area}.
    */
   public final ReferenceValue<CabinetRearSystem> _rearSystem = new ReferenceValue<CabinetRearSystem>( this , true , FieldValue.Protection.DERIVED , REAR_SYSTEM );

   public static final String GROOVE_SYSTEM = "grooveSystem";
   /**
    * Which groove system is being used for rear panels in this area.
    * This is computed from the definition of the {@link #isRearPanelArea() rear panel area}.
    */
   public final ReferenceValue<GrooveSystem> _grooveSystem = new ReferenceValue<GrooveSystem>( this , true , FieldValue.Protection.DERIVED , GROOVE_SYSTEM );

   public static final String INLIGGEND = "inliggend";
   /**
    * Deze ruimte is bedoeld voor inliggende fronten.
    */
   public final BooleanValue _inliggend = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , INLIGGEND );

   public static final String AAN_VOORKANT = "aanVoorkant";
   /**
    * Deze fronten zitten aan de voorkant van de kast.
    */
   public final BooleanValue _aanVoorkant = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , AAN_VOORKANT );

   public static final String ONDERGRENS = "ondergrens";
   /**
    * De onderliggende plaat die bij dit fronttype in deze verdeelruimte hoort.
    */
   public final ReferenceValue<RuimteGrens> _ondergrens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.EDITABLE , ONDERGRENS );

   public static final String ONDERGRENS_INDEX = "ondergrensIndex";
   /**
    * De index van het object waar deze ondergrens bijhoort.
    * -1 is bij een grens van de parent VerdeelRuimte.
    */
   public final IntValue _ondergrensIndex = new IntValue( this , false , FieldValue.Protection.DERIVED , ONDERGRENS_INDEX );

   public static final String BOVENGRENS = "bovengrens";
   /**
    * De bovenliggende plaat die bij dit fronttype in deze verdeelruimte hoort.
    */
   public final ReferenceValue<RuimteGrens> _bovengrens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.EDITABLE , BOVENGRENS );

   public static final String BOVENGRENS_INDEX = "bovengrensIndex";
   /**
    * De index van het object waar deze bovengrens bijhoort.
    * Bij een grens van de parent VerdeelRuimte is dit het aantal objecten.
    */
   public final IntValue _bovengrensIndex = new IntValue( this , false , FieldValue.Protection.DERIVED , BOVENGRENS_INDEX );

   public static final String STANDAARD_ONDERGRENS = "standaardOndergrens";
   /**
    * De onderliggende plaat die bij dit fronttype in deze verdeelruimte hoort.
    */
   public final ReferenceValue<RuimteGrens> _standaardOndergrens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.DERIVED , STANDAARD_ONDERGRENS );

   public static final String STANDAARD_BOVENGRENS = "standaardBovengrens";
   /**
    * De bovenliggende plaat die bij dit fronttype in deze verdeelruimte hoort.
    */
   public final ReferenceValue<RuimteGrens> _standaardBovengrens = new ReferenceValue<RuimteGrens>( this , false , FieldValue.Protection.DERIVED , STANDAARD_BOVENGRENS );

   public static final String DEPTH_OFFSET = "depthOffset";
   public final FloatValue _depthOffset = new FloatValue( this , false , FieldValue.Protection.EDITABLE , DEPTH_OFFSET );

   public static final String REAR_PANEL_AREA = "rearPanelArea";
   /**
    * If set, this is considered a rear panel area.
    *
    */
   public final BooleanValue _rearPanelArea = new BooleanValue( this , false , FieldValue.Protection.DERIVED , REAR_PANEL_AREA );

   public static final String FIRST_INSET_AREA_ON_THIS_SIDE = "firstInsetAreaOnThisSide";
   /**
    * Flag that indicates whether this area is the first inset area on this side.
    *
    */
   public final BooleanValue _firstInsetAreaOnThisSide = new BooleanValue( this , false , FieldValue.Protection.DERIVED , FIRST_INSET_AREA_ON_THIS_SIDE );

   public static final String FIXED_FRONT_AREA = "fixedFrontArea";
   /**
    * If set, all fronts in this area are fixed fronts.
    *
    */
   public final BooleanValue _fixedFrontArea = new BooleanValue( this , false , FieldValue.Protection.DERIVED , FIXED_FRONT_AREA );

   public static final String NON_CONSTRUCTIVE = "nonConstructive";
   /**
    * Flag indicates whether this area contains any nonconstructive fronts.
    *
    */
   public final BooleanValue _nonConstructive = new BooleanValue( this , false , FieldValue.Protection.DERIVED , NON_CONSTRUCTIVE );

   public static final String OBJECTS = "objects";
   public final RomAggregation<FrontObject> _objects = new RomAggregation<FrontObject>( this , false , FieldValue.Protection.AUTOMATIC , OBJECTS , new ReferenceValue<FrontObject>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

   public static final String RESERVED_DEPTH = "reservedDepth";
   /**
    * The depth that is reserved for this front area.
    *
    */
   public final FloatValue _reservedDepth = new FloatValue( this , false , FieldValue.Protection.HIDDEN , RESERVED_DEPTH );

   public static final String OBJECTS_DEPTH = "objectsDepth";
   /**
    * Diepte van alle objecten van dit type.
    *
    */
   public final FloatValue _objectsDepth = new FloatValue( this , false , FieldValue.Protection.DERIVED , OBJECTS_DEPTH );

   public static final String OBJECTS_Z1 = "objectsZ1";
   /**
    * De onderhoek van de fronten in deze ruimte.
    *
    */
   public final FloatValue _objectsZ1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , OBJECTS_Z1 );

   public static final String OBJECTS_Z2 = "objectsZ2";
   /**
    * De bovenhoek van de fronten in deze ruimte.
    *
    */
   public final FloatValue _objectsZ2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , OBJECTS_Z2 );

   public static final String SIDES = "sides";
   /**
    * Sides of this front space. Order depicts the edges of the rectangle: bottom, right, top, left.
    *
    */
   public final RomAggregation<FrontSide> _sides = new RomAggregation<FrontSide>( this , false , FieldValue.Protection.DERIVED , SIDES , new ReferenceValue<FrontSide>( this , false , FieldValue.Protection.DERIVED , null ) );

   public static final String BOTTOM_SIDE = "bottomSide";
   /**
    * The bottom side of this front space.
    *
    */
   public final ReferenceValue<FrontSide> _bottomSide = new ReferenceValue<FrontSide>( this , true , FieldValue.Protection.DERIVED , BOTTOM_SIDE );

   public static final String RIGHT_SIDE = "rightSide";
   /**
    * The right side of this front space.
    *
    */
   public final ReferenceValue<FrontSide> _rightSide = new ReferenceValue<FrontSide>( this , true , FieldValue.Protection.DERIVED , RIGHT_SIDE );

   public static final String TOP_SIDE = "topSide";
   /**
    * The top side of this front space.
    *
    */
   public final ReferenceValue<FrontSide> _topSide = new ReferenceValue<FrontSide>( this , true , FieldValue.Protection.DERIVED , TOP_SIDE );

   public static final String LEFT_SIDE = "leftSide";
   /**
    * The left side of this front space.
    *
    */
   public final ReferenceValue<FrontSide> _leftSide = new ReferenceValue<FrontSide>( this , true , FieldValue.Protection.DERIVED , LEFT_SIDE );

   public final FloatValue _kcsX1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsX1" );

   public final FloatValue _kcsX2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsX2" );

   public final FloatValue _kcsZ1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsZ1" );

   public final FloatValue _kcsZ2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsZ2" );

   public final FloatValue _kcsY1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsY1" );

   public final FloatValue _kcsY2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsY2" );

   public static final String TOTAAL_GEWICHT = "totaalGewicht";
   /**
    * Het totale gewicht van alle fronten binnen deze ruimte
    *
    */
   public final FloatValue _totaalGewicht = new FloatValue( this , false , FieldValue.Protection.DERIVED , TOTAAL_GEWICHT );

   public static final String VRIJE_RUIMTE = "vrijeRuimte";
   /**
    * Dit is het verschil tussen de beschikbare ruimte en de ruimte die bezet wordt door de aanwezige fronten.
    * Als er geen fronten in deze ruimte geplaatst zijn geeft dit veld de volledige hoogte van de front-area aan.
    * Waarden onder 0 duiden op overplaatsing.
    *
    */
   public final FloatValue _vrijeRuimte = new FloatValue( this , false , FieldValue.Protection.DERIVED , VRIJE_RUIMTE );

   public static final String DISTANCE_TO_OBJECTS = "distanceToObjects";
   /**
    * The reserved distance behind the fronts in this front area to the objects behind.
    *
    */
   public final FloatValue _distanceToObjects = new FloatValue( this , false , FieldValue.Protection.DERIVED , DISTANCE_TO_OBJECTS );

//endregion

//region CONSTRUCTION

   /**
    * Creates a new unplaced {@code FrontRuimte} instance.
    *
    * @param model ROM model to which the object-space belongs.
    */
   public FrontRuimte( final RomModel<?> model )
   {
      super( model );

      addField( _rearSystem );
      addField( _grooveSystem );
      addField( _inliggend );
      addField( _aanVoorkant );
      addField( _ondergrens );
      addField( _ondergrensIndex );
      addField( _bovengrens );
      addField( _bovengrensIndex );
      addField( _standaardOndergrens );
      addField( _standaardBovengrens );
      addField( _depthOffset );
      addField( _rearPanelArea );
      addField( _firstInsetAreaOnThisSide );
      addField( _fixedFrontArea );
      addField( _nonConstructive );
      addField( _objects );
      addField( _reservedDepth );
      addField( _objectsDepth );
      addField( _objectsZ1 );
      addField( _objectsZ2 );
      addField( _sides );
      addField( _bottomSide );
      addField( _rightSide );
      addField( _topSide );
      addField( _leftSide );
      addField( _kcsX1 );
      addField( _kcsX2 );
      addField( _kcsZ1 );
      addField( _kcsZ2 );
      addField( _kcsY1 );
      addField( _kcsY2 );
      addField( _totaalGewicht );
      addField( _vrijeRuimte );
      addField( _distanceToObjects );
   }

   /**
    * Creates a new {@code FrontRuimte} instance.
    *
    * @param model  ROM model to which the object-space belongs.
    * @param parent New parent for the object position.
    */
   public FrontRuimte( final RomModel<?> model , @Nullable final VerdeelRuimte parent )
   {
      // When a parent is given, its ROM is used instead of the model argument.
      this( ( parent != null ) ? parent.getROM() : model );
      init( parent );
   }

   @Override
   protected void check()
         throws RomException
   {
      super.check();

      // Er moet voldoende ruimte over zijn voor de fronten:
      check_geenRuimteVoorFronten();
   }

   public CabinetRearSystem getRearSystem()
   {
      return _rearSystem.needUpdate() ? _rearSystem.setDerived( deriveRearSystem() ) : _rearSystem.get();
   }

   /**
    * A rear system is only given for a rear panel area. It is dropped when an explicit inliggend
    * value contradicts the system's inset flag.
    */
   public CabinetRearSystem deriveRearSystem()
   {
      CabinetRearSystem result = null;
      if ( isRearPanelArea() )
      {
         final Kast kast = getKast();
         result = kast.getRearSystem();
         if ( ( result != null ) && _inliggend.isExplicit() && ( isInliggend() != result.isInset() ) )
         {
            result = null;
         }
      }

      return result;
   }

   public GrooveSystem getGrooveSystem()
   {
      return _grooveSystem.needUpdate() ? _grooveSystem.setDerived( deriveGrooveSystem() ) : _grooveSystem.get();
   }

   public GrooveSystem deriveGrooveSystem()
   {
      final Kast kast = getKast();
      final CabinetRearSystem rearSystem = getRearSystem();
      // When the rear system names a groove system, that system is looked up in the product
      // settings. The cabinet default is used when there is no rear system or the name cannot be
      // found.
      GrooveSystem grooveSystem = ( rearSystem != null ) ? GrooveSystem.getByName( kast.getProductSettings().getGrooveSystems() , rearSystem.getGrooveSystemName() ) : null;
      if ( grooveSystem == null )
      {
         grooveSystem = kast.getDefaultGrooveSystem();
      }
      return grooveSystem;
   }

   public boolean isInliggend()
   {
      return _inliggend.needUpdate() ? _inliggend.setDerived( deriveInliggend() ) : _inliggend.get();
   }

   /**
    * By default an area is inset only when its rear system is an inset system. Note that
    * deriveRearSystem reads _inliggend only when that value is explicit, which prevents a cycle
    * between the two derivations.
    */
   public boolean deriveInliggend()
   {
      final CabinetRearSystem rearSystem = getRearSystem();
      return ( rearSystem != null ) && rearSystem.isInset();
   }

   public void setInliggend( final boolean inliggend )
   {
      _inliggend.set( inliggend );
   }

   public boolean isAanVoorkant()
   {
      return _aanVoorkant.needUpdate() ? _aanVoorkant.setDerived( deriveAanVoorkant() ) : _aanVoorkant.get();
   }

   public boolean deriveAanVoorkant()
   {
      return true;
   }

   public void setAanVoorkant( final boolean aanVoorkant )
   {
      _aanVoorkant.set( aanVoorkant );
   }

   @Nullable
   public RuimteGrens getOndergrens()
   {
      return _ondergrens.needUpdate() ? _ondergrens.setDerived( deriveOndergrens() ) : _ondergrens.get();
   }

   @Nullable
   public RuimteGrens deriveOndergrens()
   {
      return getStandaardOndergrens();
   }

   public void setOndergrens( @Nullable final RuimteGrens ondergrens )
   {
      _ondergrens.set( ondergrens );
   }

   public int getOndergrensIndex()
   {
      return _ondergrensIndex.needUpdate() ? _ondergrensIndex.setDerived( deriveOndergrensIndex() ) : _ondergrensIndex.get();
   }

   /**
    * The index is -1 when there is no lower border, or when the border belongs to neither an
    * object space nor a division space. In that last case the border belongs to the parent itself.
    * Object spaces and division spaces are indexed in separate lists.
    */
   public int deriveOndergrensIndex()
   {
      int result = -1;

      final RuimteGrens ondergrens = getOndergrens();
      if ( ondergrens != null )
      {
         final VerdeelRuimte parent = getParent();
         final RomObject ondergrensParent = ondergrens.getParent();
         if ( ondergrensParent instanceof ObjectRuimte )
         {
            //noinspection SuspiciousMethodCalls
            result = parent.getObjecten().indexOf( ondergrensParent );
         }
         else if ( ondergrensParent instanceof VerdeelRuimte )
         {
            //noinspection SuspiciousMethodCalls
            result = parent.getOpenruimtes().indexOf( ondergrensParent );
         }
      }

      return result;
   }

   @Nullable
   public RuimteGrens getBovengrens()
   {
      return _bovengrens.needUpdate() ? _bovengrens.setDerived( deriveBovengrens() ) : _bovengrens.get();
   }

   @Nullable
   public RuimteGrens deriveBovengrens()
   {
      return getStandaardBovengrens();
   }

   public void setBovengrens( @Nullable final RuimteGrens bovengrens )
   {
      _bovengrens.set( bovengrens );
   }

   public int getBovengrensIndex()
   {
      return _bovengrensIndex.needUpdate() ? _bovengrensIndex.setDerived( deriveBovengrensIndex() ) : _bovengrensIndex.get();
   }

   public int deriveBovengrensIndex()
   {
      int result = -1;

      final RuimteGrens bovengrens = getBovengrens();
      if ( bovengrens != null )
      {
         final VerdeelRuimte parent = getParent();
         final RomObject bovengrensParent = bovengrens.getParent();
         if ( bovengrensParent instanceof ObjectRuimte )
         {
            //noinspection SuspiciousMethodCalls
            result = parent.getObjecten().indexOf( bovengrensParent );
         }
         else if ( bovengrensParent instanceof VerdeelRuimte )
         {
            //noinspection SuspiciousMethodCalls
            result = parent.getOpenruimtes().indexOf( bovengrensParent );
         }
      }

      // When no index is found, the upper index becomes the number of objects in the parent. This
      // means "above all objects" and matches the field's documented convention.
      if ( result < 0 )
      {
         result = getParent().getObjecten().size();
      }

      return result;
   }

   @Nullable
   public RuimteGrens getStandaardOndergrens()
   {
      return _standaardOndergrens.needUpdate() ? _standaardOndergrens.setDerived( deriveStandaardOndergrens() ) : _standaardOndergrens.get();
   }

   /**
    * The default borders depend on the direction of the parent. A horizontal parent gives the
    * lower and upper borders; otherwise the left and right borders stand in for lower and upper.
    */
   @Nullable
   public RuimteGrens deriveStandaardOndergrens()
   {
      return getParent().isHorizontaal() ? getParent().getGrensOnder() : getParent().getGrensLinks();
   }

   @Nullable
   public RuimteGrens getStandaardBovengrens()
   {
      return _standaardBovengrens.needUpdate() ? _standaardBovengrens.setDerived( deriveStandaardBovengrens() ) : _standaardBovengrens.get();
   }

   @Nullable
   public RuimteGrens deriveStandaardBovengrens()
   {
      return getParent().isHorizontaal() ? getParent().getGrensBoven() : getParent().getGrensRechts();
   }

   /**
    * Backside offset for hangers.
    *
    * @return Front depth offset.
    */
   public double getDepthOffset()
   {
      return _depthOffset.needUpdate() ? _depthOffset.setDerived( deriveDepthOffset() ) : _depthOffset.get();
   }

   /**
    * For the first inset rear panel area, the first front with wall mounting hardware decides the
    * offset. That offset is the part of the hardware depth that extends past the space behind the
    * shallowest desired rear border. For example, a cabinet depth of 600 with a border of 580
    * leaves 20, and a hardware depth of 25 then gives 5. The value is never negative. The cast to
    * VastFront depends on isRearPanelArea, which requires every object to be a VastFront.
    */
   public double deriveDepthOffset()
   {
      if ( isRearPanelArea() && isFirstInsetAreaOnThisSide() )
      {
         for ( final FrontObject object : getObjects() )
         {
            final VastFront front = (VastFront)object;
            final WallMountingHardwareApplication application = front.getWallMountingApplication();
            if ( application != null )
            {
               final double achterGrens = Math.min( getTopSide().getBorder().getAchterGewenst() ,
                     Math.min( getLeftSide().getBorder().getAchterGewenst() ,
                           Math.min( getRightSide().getBorder().getAchterGewenst() ,
                                 getBottomSide().getBorder().getAchterGewenst() ) ) );
               final double depthToBack = getKast().getDiepte() - achterGrens;
               return Math.max( application.getDepth2() - depthToBack , 0.0 );
            }
         }

         // This is reached when no front carries wall mounting hardware. The offset then comes
         // from the cabinet's rear system, or is 0.0 when there is none.
         final CabinetRearSystem system = getKast().getRearSystem();
         return ( system == null ) ? 0.0 : system.getDepthOffset();
      }
      else if ( ( getObjects().size() == 1 ) &&
           ( getObjects().get( 0 ) instanceof IntegratedSlidingDoor ) )
      {
         final IntegratedSlidingDoor slidingDoor = (IntegratedSlidingDoor)getObjects().get( 0 );
         final IntegratedSlidingDoorSystem system;
         return  ( ( system = slidingDoor.getSystem() ) == null ) ? 0.0 : system.getMarginFront();
      }
      return 0;
   }

   public void setDepthOffset( final double depthOffset )
   {
      _depthOffset.set( depthOffset );
   }

   /**
    * Is this front area intended to be a rear panel?
    *
    * @return {@code true} if this area is not on the front side and is a fixed front area.
    */
   public boolean isRearPanelArea()
   {
      return _rearPanelArea.needUpdate() ? _rearPanelArea.setDerived( deriveRearPanelArea() ) : _rearPanelArea.get();
   }

   public boolean deriveRearPanelArea()
   {
      return !isAanVoorkant() && isFixedFrontArea();
   }

   /**
    * Indicates whether this is the first inset area on this side.
    * For the first inset hangers must be attached to the fronts.
    *
    * @return {@code true} if this is the first inset area on this side; {@code false} otherwise.
    */
   public boolean isFirstInsetAreaOnThisSide()
   {
      return _firstInsetAreaOnThisSide.needUpdate() ? _firstInsetAreaOnThisSide.setDerived( deriveFirstInsetAreaOnThisSide() ) : _firstInsetAreaOnThisSide.get();
   }

   /**
    * Only an inset area can be first; an area that is not inset is always false. An area is not
    * first when an earlier area of the same parent, on the same side, has an index range that
    * overlaps this one. It is also not first when any area of an ancestor division space overlaps
    * it according to overlappendeRuimte.
    */
   public boolean deriveFirstInsetAreaOnThisSide()
   {
      boolean result = true;

      if ( isInliggend() )
      {
         /*
         Deze moet minimaal eerste van veertikale boomruimte zijn.
         */
         final AugmentedList<FrontRuimte> frontRuimtes = getParent().getFrontRuimtes();
         final int frontRuimteIndex = frontRuimtes.indexOf( this );
         for ( int i = frontRuimteIndex - 1 ; i >= 0 ; i-- )
         {
            final FrontRuimte vorigeRuimte = frontRuimtes.get( i );
            // The ranges are half-open, with the lower index inclusive and the upper index
            // exclusive. Ranges that only touch do not count as overlapping.
            if ( ( this.isAanVoorkant() == vorigeRuimte.isAanVoorkant() ) &&
                 ( this.getOndergrensIndex() < vorigeRuimte.getBovengrensIndex() ) &&
                 ( vorigeRuimte.getOndergrensIndex() < this.getBovengrensIndex() ) )
            {
               // Er is een overlappende zijde gevonden, dit betekent dat deze niet de eerste is:
               result = false;
               break;
            }
         }

         /*
         Loop alle bovenliggende bomen:
         */
         if ( result )
         {
            for ( VerdeelRuimte ruimte = getParent().getParent() ; ruimte != null ; ruimte = ruimte.getParent() )
            {
               for ( final FrontRuimte frontRuimte : ruimte.getFrontRuimtes() )
               {
                  if ( overlappendeRuimte( frontRuimte ) )
                  {
                     // Er is een overlappende zijde gevonden, dit betekent dat deze niet de eerste is:
                     result = false;
                     break;
                  }
               }

               if ( !result )
                  break;
            }
         }
      }
      else
      {
         result = false;
      }

      return result;
   }

   /**
    * Does the front area have fixed front configuration?
    * It must contain only fixed fronts.
    *
    * @return {@code true} if this area is not empty and contains only fixed fronts; {@code false} otherwise.
    */
   public boolean isFixedFrontArea()
   {
      return _fixedFrontArea.needUpdate() ? _fixedFrontArea.setDerived( deriveFixedFrontArea() ) : _fixedFrontArea.get();
   }

   /**
    * An empty area is not a fixed front area: the result starts as false and only the loop can set
    * it. Any object that is not a VastFront ends the loop with false.
    */
   public boolean deriveFixedFrontArea()
   {
      boolean result = false;

      for ( final FrontObject object : getObjects() )
      {
         result = object instanceof VastFront;
         if ( !result )
         {
            break;
         }
      }

      return result;
   }

   /**
    * Does this front area contain any non-constructive fronts.
    *
    * @return {@code true} if this area contains any non-constructive panels; {@code false} otherwise.
    */
   public boolean isNonConstructive()
   {
      return _nonConstructive.needUpdate() ? _nonConstructive.setDerived( deriveNonConstructive() ) : _nonConstructive.get();
   }

   public boolean deriveNonConstructive()
   {
      boolean result = false;
      for ( final FrontObject front : getObjects() )
      {
         if ( ( front instanceof VastFront ) &&
              ( (VastFront)front ).getPaneel().isNonConstructiveMaterial() )
         {
            result = true;
            break;
         }
      }

      return result;
   }

   /**
    * De objecten in deze ruimte.
    *
    *
    * @return De objecten in deze ruimte.
    */
   public AugmentedList<FrontObject> getObjects()
   {
      if ( !_objects.needUpdate() )
      {
         return _objects;
      }
      deriveObjects();
      return _objects.updateDone();
   }

   public void deriveObjects()
   {
      // Nothing to derive by default.
   }

   protected double getReservedDepth()
   {
      return _reservedDepth.needUpdate() ? _reservedDepth.setDerived( deriveReservedDepth() ) : _reservedDepth.get();
   }

   /**
    * An area without depth-bearing objects still reserves the full thickness of the cabinet's
    * inset or overlay front material. This keeps areas that are empty, or hold only spacers, from
    * getting zero depth.
    */
   public double deriveReservedDepth()
   {
      double result = getObjectsDepth();
      if ( result == 0.0 )
      {
         result = ( isInliggend() ? getKast().getInsetFrontMaterial() : getKast().getOverlayFrontMaterial() ).getTotalThickness();
      }

      return result;
   }

   /**
    * Diepte van alle objecten van dit type.
    *
    * @return Diepte van alle objecten van dit type.
    */
   public double getObjectsDepth()
   {
      return _objectsDepth.needUpdate() ? _objectsDepth.setDerived( deriveObjectsDepth() ) : _objectsDepth.get();
   }

   /**
    * Spacers are ignored. The depth is the maximum over the other objects, so it is 0.0 when the
    * list is empty.
    */
   public double deriveObjectsDepth()
   {
      double result = 0.0;

      final AugmentedList<FrontObject> objects = getObjects();
      for ( int i = 0; i < objects.size(); i++ )
      {
         final FrontObject object = objects.get( i );
         if ( !( object instanceof FrontSpacer ) )
         {
            result = Math.max( result , object.getDiepte() );
         }
      }

      return result;
   }

   /**
    * De onderhoek van de fronten in deze ruimte.
    *
    *
    *
    * @return De onderhoek van de fronten in deze ruimte.
    */
   public double getObjectsZ1()
   {
      return _objectsZ1.needUpdate() ? _objectsZ1.setDerived( deriveObjectsZ1() ) : _objectsZ1.get();
   }

   public double deriveObjectsZ1()
   {
      final AugmentedList<FrontObject> objects = getObjects();
      return objects.isEmpty() ? getKcsZ1() : objects.getFirst().getKcsZ1();
   }

   /**
    * De bovenhoek van de fronten in deze ruimte.
    *
    *
    *
    * @return De bovenhoek van de fronten in deze ruimte.
    */
   public double getObjectsZ2()
   {
      return _objectsZ2.needUpdate() ? _objectsZ2.setDerived( deriveObjectsZ2() ) : _objectsZ2.get();
   }

   public double deriveObjectsZ2()
   {
      final AugmentedList<FrontObject> objects = getObjects();
      return objects.isEmpty() ? getKcsZ2() : objects.getLast().getKcsZ2();
   }

   public AugmentedList<FrontSide> getSides()
   {
      if ( !_sides.needUpdate() )
      {
         return _sides;
      }
      deriveSides();
      return _sides.updateDone();
   }

   /**
    * Sides of this front space. Order depicts the edges of the rectangle: bottom, right, top, left.
    *
    */
   public void deriveSides()
   {
      // The four sides are created only once and then kept, so repeated derivation keeps the same
      // FrontSide instances. The index order 0 to 3 is bottom, right, top, left, and the side
      // getters below depend on it.
      if ( _sides.size() != 4 )
      {
         _sides.clear();
         _sides.add( new FrontSide( _model , this ) );
         _sides.add( new FrontSide( _model , this ) );
         _sides.add( new FrontSide( _model , this ) );
         _sides.add( new FrontSide( _model , this ) );
      }
   }

   public FrontSide getBottomSide()
   {
      return _bottomSide.needUpdate() ? _bottomSide.setDerived( deriveBottomSide() ) : _bottomSide.get();
   }

   public FrontSide deriveBottomSide()
   {
      return getSides().get( 0 );
   }

   public FrontSide getRightSide()
   {
      return _rightSide.needUpdate() ? _rightSide.setDerived( deriveRightSide() ) : _rightSide.get();
   }

   public FrontSide deriveRightSide()
   {
      return getSides().get( 1 );
   }

   public FrontSide getTopSide()
   {
      return _topSide.needUpdate() ? _topSide.setDerived( deriveTopSide() ) : _topSide.get();
   }

   public FrontSide deriveTopSide()
   {
      return getSides().get( 2 );
   }

   public FrontSide getLeftSide()
   {
      return _leftSide.needUpdate() ? _leftSide.setDerived( deriveLeftSide() ) : _leftSide.get();
   }

   public FrontSide deriveLeftSide()
   {
      return getSides().get( 3 );
   }

   @Override
   public double getKcsX1()
   {
      return _kcsX1.needUpdate() ? _kcsX1.setDerived( deriveKcsX1() ) : _kcsX1.get();
   }

   public double deriveKcsX1()
   {
      return getLeftSide().getCoordinate();
   }

   @Override
   public double getKcsX2()
   {
      return _kcsX2.needUpdate() ? _kcsX2.setDerived( deriveKcsX2() ) : _kcsX2.get();
   }

   public double deriveKcsX2()
   {
      return getRightSide().getCoordinate();
   }

   @Override
   public double getKcsZ1()
   {
      return _kcsZ1.needUpdate() ? _kcsZ1.setDerived( deriveKcsZ1() ) : _kcsZ1.get();
   }

   public double deriveKcsZ1()
   {
      return getBottomSide().getCoordinate();
   }

   @Override
   public double getKcsZ2()
   {
      return _kcsZ2.needUpdate() ? _kcsZ2.setDerived( deriveKcsZ2() ) : _kcsZ2.get();
   }

   public double deriveKcsZ2()
   {
      return getTopSide().getCoordinate();
   }

   @Override
   public double getKcsY1()
   {
      return _kcsY1.needUpdate() ? _kcsY1.setDerived( deriveKcsY1() ) : _kcsY1.get();
   }

   /**
    * The Y1 depth is the frontmost (or rearmost) wanted position over all sides whose border
    * belongs to an object space with a panel, or to the cabinet. On the front side the smallest
    * desired Y wins; on the rear side the largest wins. This is decided by the XOR in the
    * comparison below.
    */
   public double deriveKcsY1()
   {
      double result = 0.0;

      final boolean onFrontSide = isAanVoorkant();
      final boolean areaInset = isInliggend();
      final AugmentedList<FrontSide> sides = getSides();
      boolean first = true;
      // Front spaces of the parent with the same borders are considered as well,
      // so fronts can be placed behind each other.
      AugmentedList<FrontRuimte> frontRuimtes = new AugmentedArrayList<FrontRuimte>();
      final VerdeelRuimte verdeel = getParent();

      final VerdeelRuimte parentVerdeel = verdeel.getParent();
      if ( parentVerdeel != null )
      {
         for ( final FrontRuimte parentFrontRuimte : parentVerdeel.getFrontRuimtes() )
         {
            if ( ( parentFrontRuimte.getOndergrens() == verdeel.getOndergrens() ) &&
                 ( parentFrontRuimte.getBovengrens() == verdeel.getBovengrens() ) )
            {
               frontRuimtes.add( parentFrontRuimte );
            }
         }
      }

      frontRuimtes.addAll( getParent().getFrontRuimtes() );
      final int frontRuimteIndex = frontRuimtes.indexOf( this );

      double startOffsetY = 0.0;
      // For an inset area, the nearest earlier area with the same side and borders pushes this one
      // back by its own depth. The depth is measured from the foremost (or rearmost) of that
      // area's parent plane and its two border planes. Only the first match counts.
      if ( areaInset )
      {
         for ( int i = frontRuimteIndex - 1; i >= 0; i-- )
         {
            final FrontRuimte vorigeRuimte = frontRuimtes.get( i );
            if ( sameSideAndBorders( vorigeRuimte ) )
            {
               if ( onFrontSide )
               {
                  double relativeTo = vorigeRuimte.getParent().getKcsY1();
                  relativeTo = Math.min( relativeTo , vorigeRuimte.getOndergrens().getVoor() );
                  relativeTo = Math.min( relativeTo , vorigeRuimte.getBovengrens().getVoor() );
                  startOffsetY = vorigeRuimte.getKcsY2() - relativeTo;
               }
               else
               {
                  double relativeTo = vorigeRuimte.getParent().getKcsY2();
                  relativeTo = Math.min( relativeTo , vorigeRuimte.getOndergrens().getAchter() );
                  relativeTo = Math.min( relativeTo , vorigeRuimte.getBovengrens().getAchter() );
                  startOffsetY = vorigeRuimte.getKcsY1() - relativeTo;
               }
               break;
            }
         }
      }

      for ( int i = 0; i < sides.size(); i++ )
      {
         final FrontSide side = sides.get( i );

         /*
          * Kijk allereerst of deze zijde een grens heeft die bij een object of de kast hoort.
          */
         final RuimteGrens border = side.getBorder();
         if ( ( border.getParent() instanceof ObjectRuimte && side.getPanel() != null ) ||
              ( border.getParent() instanceof Kast ) )
         {
            boolean inset = areaInset;
            // The inset state of the side replaces the area's own inset flag only when the side's
            // connection was set explicitly or a rear system applies.
            if ( side._connection.isExplicit() || ( getRearSystem() != null ) )
            {
               inset = side.isInset();
            }

            double desiredY = 0.0;
            if ( inset )
            {
               if ( onFrontSide )
               {
                  desiredY = border.getVoor() + getDepthOffset() + startOffsetY;
               }
               else
               {
                  desiredY = border.getAchter() - getReservedDepth() - getDepthOffset() + startOffsetY;
               }
            }
            else
            {
               // For an overlay side with a panel, a bottom or top side is skipped when both the
               // right and left sides are its ancestors. The same holds the other way round for a
               // right or left side. Such a side then plays no part in the Y result.
               if ( side.getPanel() != null )
               {
                  switch ( i )
                  {
                     case 0:
                     case 2:
                        if ( sides.get( 1 ).isAncestor( side ) && sides.get( 3 ).isAncestor( side ) )
                           continue;
                        break;

                     case 1:
                     case 3:
                        if ( sides.get( 0 ).isAncestor( side ) && sides.get( 2 ).isAncestor( side ) )
                           continue;
                        break;
                  }
               }

               // A front on the front side sits its reserved depth in front of the desired front
               // plane. A front on the rear side starts at the desired rear plane.
               desiredY = onFrontSide ? border.getVoorGewenst() - getReservedDepth() : border.getAchterGewenst();
            }

            // `first` makes sure the first side that qualifies always sets the result. When no
            // side qualifies, the result stays 0.0.
            if ( first || !onFrontSide ^ ( desiredY < result ) )
            {
               result = desiredY;
               first = false;
            }
         }
      }

      return result;
   }

   @Override
   public double getKcsY2()
   {
      return _kcsY2.needUpdate() ? _kcsY2.setDerived( deriveKcsY2() ) : _kcsY2.get();
   }

   /**
    * Y2 always follows from Y1 plus the reserved depth. For example, Y1 of 10 with a reserved
    * depth of 18 gives a Y2 of 28.
    */
   public double deriveKcsY2()
   {
      return getKcsY1() + getReservedDepth();
   }

   public double getTotaalGewicht()
   {
      return _totaalGewicht.needUpdate() ? _totaalGewicht.setDerived( deriveTotaalGewicht() ) : _totaalGewicht.get();
   }

   /**
    * Only objects without an explicit height add to the weight. Fronts with an explicit height are
    * left out here; deriveVrijeRuimte counts exactly those instead.
    */
   public double deriveTotaalGewicht()
   {
      double result = 0.0;
      for ( final FrontObject object : getObjects() )
      {
         if ( !object._hoogte.isExplicit() )
         {
            result += object.getGewicht();
         }
      }

      return result;
   }

   public double getVrijeRuimte()
   {
      return _vrijeRuimte.needUpdate() ? _vrijeRuimte.setDerived( deriveVrijeRuimte() ) : _vrijeRuimte.get();
   }

   /**
    * The free space is the height of the area minus the gaps and heights of the explicitly sized
    * fronts. For example, a height of 700 minus a front with gaps of 2 and 2 and a height of 300
    * leaves 396. A negative result means the area is overfilled, which check rejects.
    */
   public double deriveVrijeRuimte()
   {
      double result = getKcsZ2() - getKcsZ1();
      for ( final FrontObject object : getObjects() )
      {
         if ( object._hoogte.isExplicit() )
         {
            result = result - object.getGapBottom() - object.getHoogte() - object.getGapTop();
         }
      }

      return result;
   }

   public double getDistanceToObjects()
   {
      return _distanceToObjects.needUpdate() ? _distanceToObjects.setDerived( deriveDistanceToObjects() ) : _distanceToObjects.get();
   }

   /**
    * The scan covers the object spaces strictly between the lower and upper borders, and the
    * division spaces from start through end inclusive. The second loop uses <=, which assumes the
    * parent has one more open space than it has objects.
    */
   public double deriveDistanceToObjects()
   {
      double result = 0.0;

      final AugmentedList<ObjectRuimte> objects = getParent().getObjecten();
      final int start = ( getOndergrens().getParent() instanceof ObjectRuimte ) ? objects.indexOf( (ObjectRuimte)getOndergrens().getParent() ) + 1 : 0;
      final int end = ( getBovengrens().getParent() instanceof ObjectRuimte ) ? objects.indexOf( (ObjectRuimte)getBovengrens().getParent() ) : getParent().getObjecten().size();

      for ( int i = start; i < end; i++ )
      {
         final ObjectRuimte object = objects.get( i );
         result = Math.max( result , object.getDistanceToFront() );
      }

      final AugmentedList<VerdeelRuimte> spaces = getParent().getOpenruimtes();
      for ( int i = start; i <= end; i++ )
      {
         final VerdeelRuimte space = spaces.get( i );
         result = Math.max( result , space.getDistanceToFront() );
      }

      return result;
   }

//endregion

//region MISC.

   protected void init( final VerdeelRuimte parent )
   {
      super.init( parent );
   }

   @Override
   public Object getFieldValue( final String fieldName )
         throws NoSuchFieldException
   {
      switch ( fieldName )
      {
         case REAR_SYSTEM:
            return getRearSystem();

         case GROOVE_SYSTEM:
            return getGrooveSystem();

         case INLIGGEND:
            return isInliggend();

         case AAN_VOORKANT:
            return isAanVoorkant();

         case ONDERGRENS:
            return getOndergrens();

         case ONDERGRENS_INDEX:
            return getOndergrensIndex();

         case BOVENGRENS:
            return getBovengrens();

         case BOVENGRENS_INDEX:
            return getBovengrensIndex();

         case STANDAARD_ONDERGRENS:
            return getStandaardOndergrens();

         case STANDAARD_BOVENGRENS:
            return getStandaardBovengrens();

         case DEPTH_OFFSET:
            return getDepthOffset();

         case REAR_PANEL_AREA:
            return isRearPanelArea();

         case FIRST_INSET_AREA_ON_THIS_SIDE:
            return isFirstInsetAreaOnThisSide();

         case FIXED_FRONT_AREA:
            return isFixedFrontArea();

         case NON_CONSTRUCTIVE:
            return isNonConstructive();

         case OBJECTS:
            return getObjects();

         case RESERVED_DEPTH:
            return getReservedDepth();

         case OBJECTS_DEPTH:
            return getObjectsDepth();

         case OBJECTS_Z1:
            return getObjectsZ1();

         case OBJECTS_Z2:
            return getObjectsZ2();

         case SIDES:
            return getSides();

         case BOTTOM_SIDE:
            return getBottomSide();

         case RIGHT_SIDE:
            return getRightSide();

         case TOP_SIDE:
            return getTopSide();

         case LEFT_SIDE:
            return getLeftSide();

         case "kcsX1":
            return getKcsX1();

         case "kcsX2":
            return getKcsX2();

         case "kcsZ1":
            return getKcsZ1();

         case "kcsZ2":
            return getKcsZ2();

         case "kcsY1":
            return getKcsY1();

         case "kcsY2":
            return getKcsY2();

         case TOTAAL_GEWICHT:
            return getTotaalGewicht();

         case VRIJE_RUIMTE:
            return getVrijeRuimte();

         case DISTANCE_TO_OBJECTS:
            return getDistanceToObjects();

         default:
            return super.getFieldValue( fieldName );
      }
   }

   @Override
   protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
   {
      super.getReferencedObjects( result , visited , filter );

      getReferencedObjects( result , visited , filter , getRearSystem() );
      getReferencedObjects( result , visited , filter , getGrooveSystem() );
      getReferencedObjects( result , visited , filter , getOndergrens() );
      getReferencedObjects( result , visited , filter , getBovengrens() );
      getReferencedObjects( result , visited , filter , getStandaardOndergrens() );
      getReferencedObjects( result , visited , filter , getStandaardBovengrens() );
      getReferencedObjects( result , visited , filter , getObjects() );
      getReferencedObjects( result , visited , filter , getSides() );
      getReferencedObjects( result , visited , filter , getBottomSide() );
      getReferencedObjects( result , visited , filter , getRightSide() );
      getReferencedObjects( result , visited , filter , getTopSide() );
      getReferencedObjects( result , visited , filter , getLeftSide() );
   }

   @Override
   @Nullable
   public VerdeelRuimte getParent()
   {
      return (VerdeelRuimte)super.getParent();
   }

   public boolean sameSideAndBorders( final FrontRuimte other )
   {
      return ( isAanVoorkant() == other.isAanVoorkant() ) &&
             ( ( ( getBovengrens() == other.getBovengrens() ) && ( getOndergrens() == other.getOndergrens() ) ) ||
             ( ( getParent().getBovengrens() == other.getBovengrens() ) && ( getParent().getOndergrens() == other.getOndergrens() ) ) );
   }

   /**
    * Plaats een front in deze ruimte.
    *
    * @param object Het te plaatsen object.
    */
   public void plaats( final FrontObject object )
   {
      getObjects().add( object );
   }

   public void plaats( final FrontObject object , final int index )
   {
      getObjects().add( index , object );
   }

   /**
    * The first object is removed over and over. Removing a drawer-area front happens through its
    * drawer area rather than through this list directly.
    */
   public void verwijderFronten()
   {
      while ( !getObjects().isEmpty() )
      {
         verwijder( getObjects().getFirst() );
      }
   }

   /**
    * Verwijder een front uit deze ruimte.
    *
    * @param object Het te verwijderen object.
    */
   public void verwijder( final FrontObject object )
   {
      // A drawer-area front is removed by removing its whole drawer area from that area's parent.
      // It is not taken out of this list here.
      if ( object instanceof DrawerAreaDrawerFront )
      {
         final DrawerAreaDrawerFront drawerAreaDrawerFront = (DrawerAreaDrawerFront)object;
         final DrawerArea drawerArea = drawerAreaDrawerFront.getDrawer().getParent();
         drawerArea.getParent().verwijder( drawerArea );
      }
      else
      {
         getObjects().remove( object );

         if ( object instanceof LadeFront )
         {
            final LadeFront ladeFront = (LadeFront)object;
            final DrawerArea drawerArea = ladeFront.getDrawer().getParent();
            if ( drawerArea != null )
            {
               drawerArea.getParent().verwijder( drawerArea );
               ladeFront._drawerArea.set( null );
            }
         }

         /*
          * Haal alle gekoppelde paneelaccessoires weg:
          */
         final AggregatingVisitor visitor = new AggregatingVisitor( _model , null , false );
         object.accept( visitor );
         for ( final Product product : visitor.getProducts() )
         {
            if ( product instanceof Paneel )
            {
               final Paneel paneel = (Paneel)product;
               paneel.verwijderAccessoires();
            }
         }
      }
   }

   public FrontObject frontOnder( final FrontObject object )
   {
      FrontObject result = null;

      final AugmentedList<FrontObject> objects = getObjects();
      final int i = objects.indexOf( object ) - 1;
      if ( i >= 0 )
      {
         result = objects.get( i );
      }

      return result;
   }

   public boolean isOnderste( final FrontObject object )
   {
      final AugmentedList<FrontObject> objects = getObjects();
      final int i = objects.indexOf( object );
      return ( i == 0 );
   }

   public FrontObject frontBoven( final FrontObject object )
   {
      FrontObject result = null;

      final AugmentedList<FrontObject> objects = getObjects();
      final int i = objects.indexOf( object ) + 1;
      // The check i > 0 also rules out an object that is absent: indexOf returns -1, which plus 1
      // gives 0.
      if ( ( i > 0 ) && ( i < objects.size() ) )
      {
         result = objects.get( i );
      }

      return result;
   }

   public boolean isBovenste( final FrontObject object )
   {
      final AugmentedList<FrontObject> objects = getObjects();
      final int i = objects.indexOf( object );
      return ( i == objects.size() - 1 );
   }

   /**
    * Controleer of deze en een andere front-ruimte overlappend en van gelijke voor/achterzijde zijn.
    *
    * @param other De andere front-ruimte.
    * @return Controleer of deze en een andere front-ruimte overlappend en van gelijke voor/achterzijde zijn.
    */
   public boolean overlappendeRuimte( final FrontRuimte other )
   {
      // The comparisons are inclusive, so areas whose inset coordinates only touch still count as
      // overlapping.
      return ( isAanVoorkant() == other.isAanVoorkant() ) &&
             ( getLeftSide().getInsetCoordinate() <= other.getRightSide().getInsetCoordinate() ) &&
             ( getRightSide().getInsetCoordinate() >= other.getLeftSide().getInsetCoordinate() ) &&
             ( getBottomSide().getInsetCoordinate() <= other.getTopSide().getInsetCoordinate() ) &&
             ( getTopSide().getInsetCoordinate() >= other.getBottomSide().getInsetCoordinate() );
   }

   public boolean overlappendeFronten( final FrontRuimte other )
   {
      boolean result = false;

      /*
       * Controleer eerst of de ruimtes overlappen. Als dat niet het geval is kunnen
       * de fronten ook niet overlappen.
       */
      if ( overlappendeRuimte( other ) )
      {
         /*
          * Controleer alle front in deze ruimte vs alle fronten in de andere ruimte
          */
         final AugmentedList<FrontObject> otherObjects = other.getObjects();
         for ( final FrontObject object : getObjects() )
         {
            if ( object instanceof FrontSpacer )
               continue;

            double x1 = object.getKcsX1();
            double y1 = object.getKcsY1();
            double z1 = object.getKcsZ1();
            double x2 = object.getKcsX2();
            double y2 = object.getKcsY2();
            double z2 = object.getKcsZ2();

            for ( final FrontObject otherObject : otherObjects )
            {
               if ( otherObject instanceof FrontSpacer )
                  continue;

               // Strict comparisons on all three axes: fronts that only touch do not overlap.
               // Spacers on both sides are skipped.
               if ( x1 < otherObject.getKcsX2() &&
                    x2 > otherObject.getKcsX1() &&
                    y1 < otherObject.getKcsY2() &&
                    y2 > otherObject.getKcsY1() &&
                    z1 < otherObject.getKcsZ2() &&
                    z2 > otherObject.getKcsZ1() )
               {
                  /*
                   * Er is al een reden gevonden waarom we niet verder hoeven te zoeken.
                   */
                  result = true;
                  break;
               }
            }

            if ( result )
            {
               break;
            }
         }
      }

      return result;
   }

   /**
    * Controleer of een {@link RuimteGrens} een onderdeel is van deze front-ruimte.
    *
    * @param border    De te onderzoeken grens.
    * @param insetOnly Als deze waar is wordt er alleen naar inliggende grenzen worden gezocht.
    * @return Controleer of een {@link RuimteGrens} een onderdeel is van deze front-ruimte.
    */
   public boolean isBorder( final RuimteGrens border , final boolean insetOnly )
   {
      boolean result = false;

      for ( final FrontSide side : getSides() )
      {
         if ( side.getBorder() == border )
         {
            result = !insetOnly || side.isInset();
            break;
         }
      }

      return result;
   }

   public boolean isOverlapping( final Ruimte space )
   {
      boolean result = getParent() == space;
      if ( !result )
      {
         /*
          * Zoek de voorouder van de ruimte die in dezelfde verdeelruimte ligt:
          */
         Ruimte ancestor = space;
         // The search walks up from the given space until it reaches an ancestor that shares this
         // area's parent. When none is found, the result stays false.
         while ( ( ancestor != null ) && ( getParent() != ancestor.getParent() ) )
         {
            ancestor = ancestor.getParent();
         }

         /*
          * Vergelijk de positie van die voorouder met de onder- en bovengrens:
          */
         if ( ancestor != null )
         {
            int objectPosition = 0;
            if ( ancestor instanceof ObjectRuimte )
            {
               objectPosition = getParent().getObjecten().indexOf( (ObjectRuimte)ancestor );
            }
            else
            {
               objectPosition = getParent().getOpenruimtes().indexOf( (VerdeelRuimte)ancestor );
            }

            int minimumPosition = 0;
            if ( getOndergrens().getParent() instanceof ObjectRuimte )
            {
               minimumPosition = getParent().getObjecten().indexOf( (ObjectRuimte)getOndergrens().getParent() );
            }
            else if ( getOndergrens().getParent() instanceof VerdeelRuimte )
            {
               minimumPosition = getParent().getOpenruimtes().indexOf( (VerdeelRuimte)getOndergrens().getParent() );
            }
            else
            {
               minimumPosition = -1;
            }

            // A border index of -1 means that bound does not apply. The upper bound includes the
            // space at the upper border index.
            if ( ( minimumPosition == -1 ) || ( objectPosition >= minimumPosition ) )
            {
               int maximumPosition = 0;
               if ( getBovengrens().getParent() instanceof ObjectRuimte )
               {
                  maximumPosition = getParent().getObjecten().indexOf( (ObjectRuimte)getBovengrens().getParent() );
               }
               else if ( getBovengrens().getParent() instanceof VerdeelRuimte )
               {
                  maximumPosition = getParent().getOpenruimtes().indexOf( (VerdeelRuimte)getBovengrens().getParent() );
               }
               else
               {
                  maximumPosition = -1;
               }

               result = ( maximumPosition == -1 ) || ( objectPosition < maximumPosition + 1 );
            }
         }
      }

      return result;
   }

   /**
    *
    * @param schap ObjectSpace to be checked for margin.
    *
    * @return Achterzijde marge op deze schap.
    */
   public double getSchapMarge( final ObjectRuimte schap )
   {
      // Only areas on the front side start from the distance to the objects. The result is then
      // raised to the largest margin any front requires for this shelf.
      double result = isAanVoorkant() ? getDistanceToObjects() : 0.0;

      for ( final FrontObject object : getObjects() )
      {
         result = Math.max( result , object.getSchapMarge( schap ) );
      }

      return result;
   }

   public void accept( final Visitor visitor )
   {
      for ( final FrontObject object : getObjects() )
      {
         object.accept( visitor );
      }
   }

//endregion

//region DERIVED FIELDS

   /**
    * Retrieve {@link #_kast} value.
    *
    * @return Derived {@link #_kast} value.
    */
   @Override
   public Kast deriveKast()
   {
      return getParent().getKast();
   }

//endregion

//region CHECKS

   public void check_geenRuimteVoorFronten()
         throws RomException
   {
      // A negative free space, meaning the explicitly sized fronts do not fit, makes the model
      // check fail.
      if ( getVrijeRuimte() < 0.0 )
      {
         throw new RomException( this , 1 , "geenRuimteVoorFronten" );
      }
   }

//endregion
}
