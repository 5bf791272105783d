/*
 * Derives where one runner sits on a sliding-door panel and which hardware it uses. Each derived
 * field is read through a getter that returns the stored value while needUpdate reports it
 * current. Otherwise the matching derive method recomputes it from the parent panel and its
 * system, and setDerived stores it. Placement depends on which of the panel's four runner getters
 * returns this very object, and the top flag and hardware article follow from the same identity
 * test. getFieldValue and getReferencedObjects expose these derived fields to name-based lookup
 * and to reference traversal.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.HardwareArticleApplication;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class IntegratedSlidingDoorRunnerApplication
	extends HardwareArticleApplication
{
	public static final String SYSTEM = "system";

	public final ReferenceValue<IntegratedSlidingDoorSystem> _system = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "system");

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "parentProduct");

	/**
	 * Holds the panels this runner belongs to; unlike the other fields it is filled in place by
	 * deriveAssociatedPanels rather than through setDerived.
	 */
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

	public static final String TOP = "top";

	public final BooleanValue _top = new BooleanValue(this, false, FieldValue.Protection.DERIVED, "top");

	public final ExternalReferenceValue<HardwareArticle> _hardwareArticle = new ExternalReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "hardwareArticle", HardwareArticle.class);

	public final Matrix3dValue _p2p = new Matrix3dValue(this, false, FieldValue.Protection.DERIVED, "p2p");

	public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dx");

	public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dy");

	public final FloatValue _dz = new FloatValue(this, false, FieldValue.Protection.DERIVED, "dz");

	public IntegratedSlidingDoorRunnerApplication( RomModel<?> model )
	{
		super( model );
		// Registers each declared field on this object; a field left out here is not registered by
		// this constructor.
		addField( _system );
		addField( _parentProduct );
		addField( _associatedPanels );
		addField( _top );
		addField( _hardwareArticle );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _dz );
	}

	public IntegratedSlidingDoorRunnerApplication( RomModel<?> model, final @Nullable IntegratedSlidingDoorPanel parent )
	{
		// The delegated constructor call must come first, so the model is chosen inline: the
		// parent's ROM when a parent is given, otherwise the supplied model; init then attaches
		// the parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	public IntegratedSlidingDoorSystem getSystem()
	{
		// Cached read: a current stored system is returned as is, otherwise it is taken from the
		// parent panel, stored through setDerived and that call's result returned; the other
		// getters follow the same pattern.
		if ( !_system.needUpdate() )
			return _system.get();
		return _system.setDerived( deriveSystem() );
	}

	public IntegratedSlidingDoorSystem deriveSystem()
	{
		return getParent().getSystem();
	}

	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();
		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct()
	{
		return getParent().getParentProduct();
	}

	@Override
	public AugmentedList<Product> getAssociatedPanels()
	{
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;
		// The aggregation is refilled in place, so updateDone, not setDerived, closes the update
		// and returns the list.
		deriveAssociatedPanels();
		return _associatedPanels.updateDone();
	}

	public void deriveAssociatedPanels()
	{
		final AugmentedList<Product> value = _associatedPanels;
		// Resizing to one entry leaves exactly one associated panel, the parent.
		value.setLength( 1 );
		value.set( 0, getParent() );
	}

	public boolean isTop()
	{
		if ( !_top.needUpdate() )
			return _top.get();
		return _top.setDerived( deriveTop() );
	}

	public boolean deriveTop()
	{
		// Reference equality against the parent's two top-runner slots; a runner in neither slot,
		// including any bottom runner, counts as bottom.
		return ( getParent().getLeftTopRunner() == this ) || ( getParent().getRightTopRunner() == this );
	}

	@Override
	public HardwareArticle getHardwareArticle()
	{
		if ( !_hardwareArticle.needUpdate() )
			return _hardwareArticle.get();
		return _hardwareArticle.setDerived( deriveHardwareArticle() );
	}

	public HardwareArticle deriveHardwareArticle()
	{
		// The system keeps separate top and bottom runner keys; isTop picks which one the model
		// resolves to a HardwareArticle.
		return _model.getExternalObject( HardwareArticle.class, isTop() ? getSystem().getTopRunner() : getSystem().getBottomRunner() );
	}

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();
		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		// If this runner is in none of the parent's four slots, the identity matrix is returned
		// unchanged.
		Matrix3D v = Matrix3D.IDENTITY;
		if ( getParent().getLeftTopRunner() == this )
		{
			// Top runners get the x and z axes negated and sit at the track's upper z; the fourth,
			// eighth and twelfth arguments are the translation. X is inset from the panel's left
			// edge, so KcsX1 0 with minSideOffset 20 gives x 20.
			v = v.set( -1.0, 0.0, 0.0, getParent().getKcsX1() + getHardwareArticle().getMeasure( "minSideOffset", 0.0 ), 0.0, 1.0, 0.0, getParent().getKcsY2() - getSystem().getTrackToDoor(), 0.0, 0.0, -1.0, getParent().getTrack().getKcsZ2() );
		}
		else if ( getParent().getRightTopRunner() == this )
		{
			// Mirror of the left case, inset from the right edge: KcsX2 800 with minSideOffset 20
			// gives x 780.
			v = v.set( -1.0, 0.0, 0.0, getParent().getKcsX2() - getHardwareArticle().getMeasure( "minSideOffset", 0.0 ), 0.0, 1.0, 0.0, getParent().getKcsY2() - getSystem().getTrackToDoor(), 0.0, 0.0, -1.0, getParent().getTrack().getKcsZ2() );
		}
		else if ( getParent().getLeftBottomRunner() == this )
		{
			// Bottom runners keep the identity axes and sit at the track's lower z; y is KcsY2
			// minus the system's track-to-door distance in all four cases.
			v = v.set( 1.0, 0.0, 0.0, getParent().getKcsX1() + getHardwareArticle().getMeasure( "minSideOffset", 0.0 ), 0.0, 1.0, 0.0, getParent().getKcsY2() - getSystem().getTrackToDoor(), 0.0, 0.0, 1.0, getParent().getTrack().getKcsZ1() );
		}
		else if ( getParent().getRightBottomRunner() == this )
		{
			v = v.set( 1.0, 0.0, 0.0, getParent().getKcsX2() - getHardwareArticle().getMeasure( "minSideOffset", 0.0 ), 0.0, 1.0, 0.0, getParent().getKcsY2() - getSystem().getTrackToDoor(), 0.0, 0.0, 1.0, getParent().getTrack().getKcsZ1() );
		}
		return v;
	}

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		// No extra offset along x; dy and dz are likewise zero.
		return 0.0;
	}

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		return 0.0;
	}

	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		return 0.0;
	}

	protected void init( final IntegratedSlidingDoorPanel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		// Name-based access goes through the same getters, so a stale field is re-derived before
		// it is returned; other names fall through to the superclass.
		switch ( fieldName )
		{
			case "system": return getSystem();
			case "parentProduct": return getParentProduct();
			case "associatedPanels": return getAssociatedPanels();
			case "top": return isTop();
			case "hardwareArticle": return getHardwareArticle();
			case "p2p": return getP2p();
			case "dx": return getDx();
			case "dy": return getDy();
			case "dz": return getDz();
			default: return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> clazz )
	{
		// Adds the system, parent product and associated panels to the traversal after the
		// superclass's own references.
		super.getReferencedObjects( result, visited, clazz );
		getReferencedObjects( result, visited, clazz, getSystem() );
		getReferencedObjects( result, visited, clazz, getParentProduct() );
		getReferencedObjects( result, visited, clazz, getAssociatedPanels() );
	}

	@Override
	public IntegratedSlidingDoorPanel getParent()
	{
		// A parent of any other type makes this cast throw ClassCastException, and every derive
		// method here depends on it.
		return (IntegratedSlidingDoorPanel)super.getParent();
	}

	@Override
	public Matrix3D deriveVisualP2p()
	{
		// Composes the stored p2p placement with the parent's open transform, so the drawn runner
		// follows the door while p2p itself is left as derived.
		return getP2p().multiply(getParent().getOpenTransform() );
	}
}
