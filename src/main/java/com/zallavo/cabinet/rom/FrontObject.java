/*
 * Models an object on the front of a cabinet that sits in a parent front area and works out its
 * own height, gaps, vertical position and bounding coordinates. Each getter returns the stored
 * field value unless that field needs an update. In that case it computes a value with the
 * matching derive method and stores it through setDerived. Setters store explicit values instead.
 * The derivations read the parent FrontRuimte (its sides, free space, total weight and the
 * neighbours above and below), the cabinet and the cabinet's optional rear system. check validates
 * gaps, position and size, and throws a RomException at the first violation.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Defines an object on the front of a cabinet.
 */
public class FrontObject
	extends BoundedKastObject
{
	/**
	 * Field name: Object height.
	 */
	public static final String HOOGTE = "hoogte";

	/**
	 * Height of the object (excluding gaps).
	 */
	public final FloatValue _hoogte = new FloatValue( this, false, FieldValue.Protection.EDITABLE, HOOGTE );

	/**
	 * Field name: Weight of the object.
	 */
	public static final String GEWICHT = "gewicht";

	/**
	 * Weight of the object, relative to the other front objects.
	 */
	public final FloatValue _gewicht = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GEWICHT );

	/**
	 * Field name: Depth behind the panels.
	 */
	public static final String DIEPTE = "diepte";

	/**
	 * Depth that this object takes up behind the panels.
	 */
	public final FloatValue _diepte = new FloatValue( this, false, FieldValue.Protection.DERIVED, DIEPTE );

	/**
	 * Field name: Gap at left side.
	 */
	public static final String GAP_LEFT = "gapLeft";

	/**
	 * Gap at left side.
	 */
	public final FloatValue _gapLeft = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GAP_LEFT );

	/**
	 * Field name: Gap at right side.
	 */
	public static final String GAP_RIGHT = "gapRight";

	/**
	 * Gap at right side.
	 */
	public final FloatValue _gapRight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GAP_RIGHT );

	/**
	 * Field name: Gap at bottom.
	 */
	public static final String GAP_BOTTOM = "gapBottom";

	/**
	 * Gap at bottom.
	 */
	public final FloatValue _gapBottom = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GAP_BOTTOM );

	/**
	 * Field name: Gap at top.
	 */
	public static final String GAP_TOP = "gapTop";

	/**
	 * Gap at top.
	 */
	public final FloatValue _gapTop = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GAP_TOP );

	/**
	 * Field name: Vertical position.
	 */
	public static final String POSITIE = "positie";

	/**
	 * Z location.
	 */
	public final FloatValue _positie = new FloatValue( this, false, FieldValue.Protection.DERIVED, POSITIE );

	/**
	 * Field name: Horizontal groove system.
	 */
	public static final String GROOVE_SYSTEM = "grooveSystem";

	/**
	 * Horizontal groove system used by this object.
	 */
	public final ReferenceValue<GrooveSystem> _grooveSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, GROOVE_SYSTEM );

	/**
	 * Left side of the object.
	 */
	public final FloatValue _kcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX1" );

	/**
	 * Right side of the object.
	 */
	public final FloatValue _kcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX2" );

	/**
	 * Bottom of the object.
	 */
	public final FloatValue _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ1" );

	/**
	 * Top of the object.
	 */
	public final FloatValue _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ2" );

	/**
	 * Back of the object.
	 */
	public final FloatValue _kcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY1" );

	/**
	 * Front of the object.
	 */
	public final FloatValue _kcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY2" );

	/**
	 * Construct new front object in model.
	 *
	 * @param model ROM model.
	 */
	public FrontObject( final RomModel<?> model )
	{
		super( model );

		// Registers all fifteen fields declared above with this object, each field once.
		addField( _hoogte );
		addField( _gewicht );
		addField( _diepte );
		addField( _gapLeft );
		addField( _gapRight );
		addField( _gapBottom );
		addField( _gapTop );
		addField( _positie );
		addField( _grooveSystem );
		addField( _kcsX1 );
		addField( _kcsX2 );
		addField( _kcsZ1 );
		addField( _kcsZ2 );
		addField( _kcsY1 );
		addField( _kcsY2 );
	}

	/**
	 * Construct new front object and add to {@code parent}.
	 *
	 * @param model  Rom model that object belongs to.
	 * @param parent Parent front space (if any).
	 */
	public FrontObject( final RomModel<?> model, @Nullable final FrontRuimte parent )
	{
		// When a parent is given, its ROM model is used rather than the model argument, so the
		// object joins its parent's model; the model argument matters only when parent is null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
		throws RomException
	{
		// The superclass checks run first, then gaps, position and dimensions in that order; each
		// check throws on failure, so later checks are skipped once one fails.
		super.check();
		check_gapLeft();
		check_gapRight();
		check_gapBottom();
		check_gapTop();
		check_positie();
		check_afmetingen();
	}

	public double getHoogte()
	{
		// The same lazy pattern is used by every getter here: a current value is returned as is,
		// otherwise the derived value is stored with setDerived and returned in the same
		// expression.
		return ( !_hoogte.needUpdate() ) ? _hoogte.get() : _hoogte.setDerived( deriveHoogte() );
	}

	public double deriveHoogte()
	{
		final double result;
		// A weight of zero or less opts out of proportional sizing and gets a fixed height of
		// 200.0. Otherwise the object takes its weight's share of the parent's free space, minus
		// its own top and bottom gaps. Example: free space 600, weight 1, total weight 3 gives
		// 200; with gaps of 2 and 3 the height is 195.
		if ( getGewicht() <= 0.0 )
		{
			result = 200.0;
		}
		else
		{
			final double size = getParent().getVrijeRuimte() * ( getGewicht() / getParent().getTotaalGewicht() );
			result = size - getGapTop() - getGapBottom();
		}
		return result;
	}

	public void setHoogte( final double hoogte )
	{
		_hoogte.set( hoogte );
	}

	public double getGewicht()
	{
		return ( !_gewicht.needUpdate() ) ? _gewicht.get() : _gewicht.setDerived( deriveGewicht() );
	}

	public double deriveGewicht()
	{
		// Without an explicit weight every front object weighs 1.0.
		return 1.0;
	}

	public void setGewicht( final double gewicht )
	{
		_gewicht.set( gewicht );
	}

	public double getDiepte()
	{
		return ( !_diepte.needUpdate() ) ? _diepte.get() : _diepte.setDerived( deriveDiepte() );
	}

	public double deriveDiepte()
	{
		// With the default depth of 0, deriveKcsY1 and deriveKcsY2 yield the same coordinate.
		return 0.0;
	}

	public double getGapLeft()
	{
		return ( !_gapLeft.needUpdate() ) ? _gapLeft.get() : _gapLeft.setDerived( deriveGapLeft() );
	}

	public double deriveGapLeft()
	{
		final FrontRuimte area = getParent();
		final CabinetRearSystem rearSystem = area.getRearSystem();
		final Kast cabinet = area.getKast();
		final FrontSide leftSide = area.getLeftSide();
		// Two choices pick the default: whether the left side is inset or overlay, and whether a
		// rear system exists. When a rear system exists, its gap for this cabinet is used.
		// Otherwise the cabinet's vertical front gap default is used.
		return leftSide.isInset() ? ( rearSystem != null ) ? rearSystem.getDefaultInsetGap( getKast() ) : cabinet.getDefaultVerticalInsetFrontGap() : ( rearSystem != null ) ? rearSystem.getDefaultOverlayGap( getKast() ) : cabinet.getDefaultVerticalOverlayFrontGap();
	}

	public void setGapLeft( final double gapLeft )
	{
		_gapLeft.set( gapLeft );
	}

	public double getGapRight()
	{
		return ( !_gapRight.needUpdate() ) ? _gapRight.get() : _gapRight.setDerived( deriveGapRight() );
	}

	public double deriveGapRight()
	{
		final FrontRuimte area = getParent();
		final CabinetRearSystem rearSystem = area.getRearSystem();
		final Kast cabinet = area.getKast();
		final FrontSide rightSide = area.getRightSide();
		// Mirrors deriveGapLeft, using the right side's inset flag.
		return rightSide.isInset() ? ( rearSystem != null ) ? rearSystem.getDefaultInsetGap( getKast() ) : cabinet.getDefaultVerticalInsetFrontGap() : ( rearSystem != null ) ? rearSystem.getDefaultOverlayGap( getKast() ) : cabinet.getDefaultVerticalOverlayFrontGap();
	}

	public void setGapRight( final double gapRight )
	{
		_gapRight.set( gapRight );
	}

	public double getGapBottom()
	{
		return ( !_gapBottom.needUpdate() ) ? _gapBottom.get() : _gapBottom.setDerived( deriveGapBottom() );
	}

	public double deriveGapBottom()
	{
		double result;
		final FrontRuimte area = getParent();
		final CabinetRearSystem rearSystem = area.getRearSystem();
		final Kast cabinet = area.getKast();
		final FrontSide bottomSide = area.getBottomSide();
		// Only the lowest object in the area gets an edge-specific gap. Every other object gets
		// the cabinet's default horizontal gap between fronts.
		if ( area.isOnderste( this ) )
		{
			// A bottom border owned directly by the cabinet is the cabinet floor, so floor gaps
			// apply. Any other owner means a horizontal part inside the cabinet, so horizontal
			// gaps apply.
			if ( bottomSide.getBorder().getParent() == cabinet )
			{
				result = ( rearSystem != null ) ? bottomSide.isInset() ? rearSystem.getFloorInsetGap( getKast() ) : rearSystem.getFloorOverlayGap( getKast() ) : bottomSide.isInset() ? cabinet.getDefaultFloorInsetFrontGap() : cabinet.getDefaultFloorOverlayFrontGap();
			}
			else
			{
				result = ( rearSystem != null ) ? bottomSide.isInset() ? rearSystem.getHorizontalInsetGap( getKast() ) : rearSystem.getHorizontalOverlayGap( getKast() ) : bottomSide.isInset() ? cabinet.getDefaultHorizontalInsetFrontGap() : cabinet.getDefaultHorizontalOverlayFrontGap();
			}
		}
		else
		{
			result = cabinet.getDefaultHorizontalFrontGap();
		}
		return result;
	}

	public void setGapBottom( final double gapBottom )
	{
		_gapBottom.set( gapBottom );
	}

	public double getGapTop()
	{
		return ( !_gapTop.needUpdate() ) ? _gapTop.get() : _gapTop.setDerived( deriveGapTop() );
	}

	public double deriveGapTop()
	{
		double result;
		final FrontRuimte area = getParent();
		final CabinetRearSystem rearSystem = area.getRearSystem();
		final Kast cabinet = area.getKast();
		final FrontSide topSide = area.getTopSide();
		// Mirrors the bottom logic for the topmost object. Without a rear system, the cabinet
		// computes the ceiling gaps for this particular object rather than returning a fixed
		// default.
		if ( area.isBovenste( this ) )
		{
			if ( topSide.getBorder().getParent() == cabinet )
			{
				result = ( rearSystem != null ) ? topSide.isInset() ? rearSystem.getCeilingInsetGap( getKast() ) : rearSystem.getCeilingOverlayGap( getKast() ) : topSide.isInset() ? cabinet.ceilingInsetFrontGap( this ) : cabinet.ceilingOverlayFrontGap( this );
			}
			else
			{
				result = ( rearSystem != null ) ? topSide.isInset() ? rearSystem.getHorizontalInsetGap( getKast() ) : rearSystem.getHorizontalOverlayGap( getKast() ) : topSide.isInset() ? cabinet.getDefaultHorizontalInsetFrontGap() : cabinet.getDefaultHorizontalOverlayFrontGap();
			}
		}
		else
		{
			result = cabinet.getDefaultHorizontalFrontGap();
		}
		return result;
	}

	public void setGapTop( final double gapTop )
	{
		_gapTop.set( gapTop );
	}

	public double getPositie()
	{
		return ( !_positie.needUpdate() ) ? _positie.get() : _positie.setDerived( derivePositie() );
	}

	public double derivePositie()
	{
		final FrontObject onder;
		final double result;
		// The object stacks on the one directly below it, so this recurses down the column until
		// the lowest object is reached.
		onder = getParent().frontOnder( this );
		if ( onder != null )
		{
			// Example: the object below is at 5 with height 300 and top gap 1.5, and this bottom
			// gap is 1.5, so the position is 308.
			result = onder.getPositie() + onder.getHoogte() + onder.getGapTop() + getGapBottom();
		}
		else
		{
			// The lowest object starts at its own bottom gap.
			result = getGapBottom();
		}
		return result;
	}

	public GrooveSystem getGrooveSystem()
	{
		return ( !_grooveSystem.needUpdate() ) ? _grooveSystem.get() : _grooveSystem.setDerived( deriveGrooveSystem() );
	}

	public GrooveSystem deriveGrooveSystem()
	{
		// The groove system is always taken from the parent area.
		return getParent().getGrooveSystem();
	}

	@Override
	public double getKcsX1()
	{
		return ( !_kcsX1.needUpdate() ) ? _kcsX1.get() : _kcsX1.setDerived( deriveKcsX1() );
	}

	public double deriveKcsX1()
	{
		double result;
		final FrontRuimte area = getParent();
		final FrontSide side;
		side = area.getLeftSide();
		result = side.getCoordinate();
		// Starts from the left side's coordinate. Overlay, half-overlay and inset connections move
		// inward by the left gap. Groove connections move inward by the groove panel size
		// reduction. Any other connection leaves the side coordinate unchanged.
		switch ( side.getConnection() )
		{
			case OVERLAY:
			case HALF_OVERLAY:
			case INSET:
				result += getGapLeft();
				break;
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
				result += getGrooveSystem().getGroovePanelSizeReduction();
				break;
		}
		return result;
	}

	@Override
	public double getKcsX2()
	{
		return ( !_kcsX2.needUpdate() ) ? _kcsX2.get() : _kcsX2.setDerived( deriveKcsX2() );
	}

	public double deriveKcsX2()
	{
		double result;
		final FrontRuimte area = getParent();
		final FrontSide side;
		side = area.getRightSide();
		result = side.getCoordinate();
		// Mirrors deriveKcsX1 and subtracts, because the right edge moves inward toward smaller X.
		switch ( side.getConnection() )
		{
			case OVERLAY:
			case HALF_OVERLAY:
			case INSET:
				result -= getGapRight();
				break;
			case GROOVE:
			case GROOVE_FRONT:
			case GROOVE_REAR:
				result -= getGrooveSystem().getGroovePanelSizeReduction();
				break;
		}
		return result;
	}

	@Override
	public double getKcsZ1()
	{
		return ( !_kcsZ1.needUpdate() ) ? _kcsZ1.get() : _kcsZ1.setDerived( deriveKcsZ1() );
	}

	public double deriveKcsZ1()
	{
		double result = 0.0;
		final FrontRuimte area = getParent();
		final FrontObject belowThis = area.frontOnder( this );
		// An object with another one below starts above that neighbour's top plus both gaps. Only
		// the lowest object measures from the area's bottom side.
		if ( belowThis != null )
		{
			result = belowThis.getKcsZ2() + belowThis.getGapTop() + getGapBottom();
		}
		else
		{
			final FrontSide side = area.getBottomSide();
			result = side.getCoordinate();
			switch ( side.getConnection() )
			{
				case OVERLAY:
				case HALF_OVERLAY:
				case INSET:
					result += getGapBottom();
					break;
				case GROOVE:
				case GROOVE_FRONT:
				case GROOVE_REAR:
					result += getGrooveSystem().getGroovePanelSizeReduction();
					break;
			}
		}
		return result;
	}

	@Override
	public double getKcsZ2()
	{
		return ( !_kcsZ2.needUpdate() ) ? _kcsZ2.get() : _kcsZ2.setDerived( deriveKcsZ2() );
	}

	public double deriveKcsZ2()
	{
		double result = 0.0;
		final FrontRuimte area = getParent();
		final FrontObject aboveThis = area.frontBoven( this );
		// The top snaps to the area's top side when nothing is above and either the height is not
		// explicit or the explicit height would reach within 0.01 of the area top. Example: area
		// top 720, Z1 18 and gap 2. An explicit height of 600 gives 620 < 719.99, so Z2 = 618. A
		// height of 700 gives 720, so Z2 snaps to the top side.
		if ( ( aboveThis == null ) && ( !_hoogte.isExplicit() || !( getKcsZ1() + getHoogte() + getGapTop() < ( area.getKcsZ2() - 0.01 ) ) ) )
		{
			final FrontSide side = area.getTopSide();
			result = side.getCoordinate();
			switch ( side.getConnection() )
			{
				case OVERLAY:
				case HALF_OVERLAY:
				case INSET:
					result -= getGapTop();
					break;
				case GROOVE:
				case GROOVE_FRONT:
				case GROOVE_REAR:
					result -= getGrooveSystem().getGroovePanelSizeReduction();
					break;
			}
		}
		else
		{
			// Objects with a neighbour above, or with an explicit height that falls short of the
			// top, end at Z1 plus height.
			result = getKcsZ1() + getHoogte();
		}
		return result;
	}

	@Override
	public double getKcsY1()
	{
		return ( !_kcsY1.needUpdate() ) ? _kcsY1.get() : _kcsY1.setDerived( deriveKcsY1() );
	}

	public double deriveKcsY1()
	{
		// When the parent is at the front, the object lies against the parent's front face and
		// extends its depth backward. Otherwise it starts at the parent's back face.
		return getParent().isAanVoorkant() ? ( getParent().getKcsY2() - getDiepte() ) : getParent().getKcsY1();
	}

	@Override
	public double getKcsY2()
	{
		return ( !_kcsY2.needUpdate() ) ? _kcsY2.get() : _kcsY2.setDerived( deriveKcsY2() );
	}

	public double deriveKcsY2()
	{
		return getKcsY1() + getDiepte();
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent position {@link Ruimte} (if any).
	 */
	protected void init( @Nullable final FrontRuimte parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		// Name lookups go through the getters, so reading a field by name also triggers derivation
		// when needed. Names not listed here are passed to the superclass.
		switch ( fieldName )
		{
			case HOOGTE:
				result = getHoogte();
				break;

			case GEWICHT:
				result = getGewicht();
				break;

			case DIEPTE:
				result = getDiepte();
				break;

			case GAP_LEFT:
				result = getGapLeft();
				break;
			case GAP_RIGHT:
				result = getGapRight();
				break;
			case GAP_BOTTOM:
				result = getGapBottom();
				break;
			case GAP_TOP:
				result = getGapTop();
				break;

			case POSITIE:
				result = getPositie();
				break;
			case GROOVE_SYSTEM:
				result = getGrooveSystem();
				break;

			// These literals must match the names given to the kcs fields in their declarations.
			case "kcsX1":
				result = getKcsX1();
				break;
			case "kcsX2":
				result = getKcsX2();
				break;
			case "kcsY1":
				result = getKcsY1();
				break;
			case "kcsY2":
				result = getKcsY2();
				break;
			case "kcsZ1":
				result = getKcsZ1();
				break;
			case "kcsZ2":
				result = getKcsZ2();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Adds the groove system to the references collected by the superclass.
		getReferencedObjects( result, visited, filter, getGrooveSystem() );
	}

	@Override
	public FrontRuimte getParent()
	{
		// The cast requires the parent to be a FrontRuimte; any other parent makes this throw
		// ClassCastException.
		return (FrontRuimte)super.getParent();
	}

	public void maakGreep( final Paneel paneel )
	{
	     // A grip accessory is added to the panel only when the cabinet defines a default grip.
	     if ( getKast().getDefaultGrip() != null ) paneel.nieuwAccessoire( new Accessoire( _model, paneel ) );
	}

	public double getSchapMarge( final ObjectRuimte schap )
	{
		// Front objects add no shelf margin unless a subclass overrides this.
		return 0;
	}

	/**
	 * Does nothing, so a visitor receives no callback for a plain front object.
	 */
	public void accept( final Visitor visitor )
	{
	}

	public void check_gapLeft()
		throws RomException
	{
		final FrontRuimte area = getParent();
		final FrontSide side = area.getLeftSide();

		final ProductSettings productSettings = getKast().getProductSettings();
		final double gap = getGapLeft();
		// Negative product limits are clamped to 0.
		double maxGap = Math.max( 0.0, productSettings.getMaximumFrontGap() );
		if ( side.isInset() )
		{
			// The minimum gap applies only to an inset side that has a panel.
			if ( side.getPanel() != null )
			{
				final double minGap = Math.max( 0.0, productSettings.getMinimumFrontGap() );
				if ( gap < minGap ) throw new RomException( this, 1, "gap.min", _model.formatLength(minGap) );
			}
		}
		else
		{
			// An overlay side allows extra gap equal to the distance from the area's left edge to
			// the side's inset coordinate. Example: maximum 3, inset coordinate 18 and area X1 0
			// give 21.
			maxGap = maxGap + side.getInsetCoordinate() - area.getKcsX1();
		}
		if ( gap > maxGap ) throw new RomException( this, 1, "gap.max", _model.formatLength(maxGap) );
	}

	public void check_gapRight()
		throws RomException
	{
		final FrontRuimte area = getParent();
		final FrontSide side = area.getRightSide();

		final ProductSettings productSettings = getKast().getProductSettings();
		final double gap = getGapRight();
		double maxGap = Math.max( 0.0, productSettings.getMaximumFrontGap() );
		if ( side.isInset() )
		{
			if ( side.getPanel() != null )
			{
				final double minGap = Math.max( 0.0, productSettings.getMinimumFrontGap() );
				if ( gap < minGap ) throw new RomException( this, 1, "gap.min", _model.formatLength(minGap) );
			}
		}
		else
		{
			// Mirrors the left check; the extra allowance is measured from the side's inset
			// coordinate to the area's right edge.
			maxGap = maxGap + area.getKcsX2() - side.getInsetCoordinate();
		}
		if ( gap > maxGap ) throw new RomException( this, 1, "gap.max", _model.formatLength(maxGap) );
	}

	public void check_gapBottom()
		throws RomException
	{
		final FrontRuimte area = getParent();
		final FrontSide side = area.getBottomSide();

		// Bottom and top gaps are only validated against inset sides; overlay sides are not
		// checked here.
		if ( side.isInset() )
		{
			final double gap = getGapBottom();

			final ProductSettings productSettings = getKast().getProductSettings();
			if ( side.getPanel() != null )
			{
				final double minGap = Math.max( 0.0, productSettings.getMinimumFrontGap() );
				if ( gap < minGap ) throw new RomException( this, 1, "gap.min", _model.formatLength(minGap) );
			}
			final double maxGap = Math.max( 0.0, productSettings.getMaximumFrontGap() );
			if ( gap > maxGap ) throw new RomException( this, 1, "gap.max", _model.formatLength(maxGap) );
		}
	}

	public void check_gapTop()
		throws RomException
	{
		final FrontRuimte area = getParent();
		final FrontSide side = area.getTopSide();
		
		if ( side.isInset() )
		{
			final double gap = getGapTop();

			final ProductSettings productSettings = getKast().getProductSettings();
			if ( side.getPanel() != null )
			{
				final double minGap = Math.max( 0.0, productSettings.getMinimumFrontGap() );
				if ( gap < minGap ) throw new RomException( this, 1, "gap.min", _model.formatLength(minGap) );
			}
			final double maxGap = Math.max( 0.0, productSettings.getMaximumFrontGap() );
			if ( gap > maxGap ) throw new RomException( this, 1, "gap.max", _model.formatLength(maxGap) );
		}
	}

	public void check_positie()
		throws RomException
	{
		final FrontRuimte area = getParent();
		FrontObject onder = area.frontOnder( this );
		while ( onder instanceof FrontSpacer ) onder = area.frontOnder( onder );
		if ( onder != null )
		{
			// Example: below at 5 with height 300 and top gap 1.5, and this bottom gap 1.5, gives
			// a minimum of 302.
			final double minPositie = onder.getPositie() + onder.getHoogte() - onder.getGapTop() - getGapBottom();
			if ( getPositie() < minPositie )
			{
				throw new RomException( this, 1, "positie.min", _model.formatLength(minPositie) );
			}
		}
	}

	public void check_afmetingen()
		throws RomException
	{
		final double hoogte = getHoogte();
		// Height and width must each be at least 1.0 model unit. The width is the derived X span,
		// so gaps and groove reductions already reduce it.
		if ( hoogte < 1.0 )
		{
			throw new RomException( this, 1, "afmetingen.hoogte", _model.formatLength(1.0), _model.formatLength(hoogte) );
		}

		final double breedte = getKcsX2() - getKcsX1();
		if ( breedte < 1.0 )
		{
			throw new RomException( this, 1, "afmetingen.breedte", _model.formatLength(1.0), _model.formatLength(breedte) );
		}
	}
}
