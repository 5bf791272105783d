/*
 * Models a decor panel owned by a KastDecor. Its orientation comes from the decor's boundary
 * object, and its visible side depends on whether the decor sits at the top. Each of the four
 * side-finish settings uses the same lazy pattern: the getter returns the stored value unless the
 * field needs an update, and otherwise stores the matching derive method's result through
 * setDerived. The finish-possible derivations use zijkantTegenPaneel to test whether a
 * neighbouring decor's panel, or the panel of the space beyond the boundary, lies against an edge;
 * if so, that edge cannot take a finish.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * Decorstuk.
 */
public class DecorPaneel
	extends Paneel
{
	/**
	 * The four derived settings are registered in the constructor, and their names match the cases
	 * getFieldValue switches on.
	 */
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftSideFinishSetting", PanelSettings.SideFinishType.class );
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightSideFinishSetting", PanelSettings.SideFinishType.class );
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "frontSideFinishSetting", PanelSettings.SideFinishType.class );
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rearSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Constructs new <code>DecorPaneel</code>.
	 *
	 * @param rom
	 * 	ROM to which instance belongs.
	 */
	public DecorPaneel( final RomModel<?> rom )
	{
		// The fields are registered only after the superclass is constructed, so the model tracks
		// all four alongside the inherited fields.
		super( rom );
		addField( _leftSideFinishSetting );
		addField( _rightSideFinishSetting );
		addField( _frontSideFinishSetting );
		addField( _rearSideFinishSetting );
	}

	/**
	 * Constructs new <code>DecorPaneel</code>.
	 *
	 * @param rom
	 * 	Model to use if {@code parent} is {@code null}.
	 * @param parent
	 * 	Decor that "owns" this instance (may be {@code null}).
	 */
	public DecorPaneel( final RomModel<?> rom, final @Nullable KastDecor parent )
	{
		// With a parent, the parent's model is used so the panel lands in the same model as its
		// decor; init then attaches the parent.
		this( parent != null ? parent.getROM() : rom );
		init( parent );
	}

	@Override
	public PanelSettings.SideFinishType getLeftSideFinishSetting()
	{
		// The stored value is returned as long as the field does not need an update; otherwise the
		// derived value is stored and returned.
		if ( !_leftSideFinishSetting.needUpdate() )
		{
			return _leftSideFinishSetting.get();
		}
		return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
	}

	/**
	 * Derives left side finish setting for panel.
	 *
	 * @return Derived left side finish setting for panel.
	 */
	public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
	{
		// The value is always DEFAULT here, so only a subclass or a stored value gives anything
		// else; the three other derive methods behave the same.
		return PanelSettings.SideFinishType.DEFAULT;
	}

	@Override
	public PanelSettings.SideFinishType getRightSideFinishSetting()
	{
		if ( !_rightSideFinishSetting.needUpdate() )
		{
			return _rightSideFinishSetting.get();
		}
		return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
	}

	/**
	 * Derives right side finish setting for panel.
	 *
	 * @return Derived right side finish setting for panel.
	 */
	public PanelSettings.SideFinishType deriveRightSideFinishSetting()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	@Override
	public PanelSettings.SideFinishType getFrontSideFinishSetting()
	{
		if ( !_frontSideFinishSetting.needUpdate() )
		{
			return _frontSideFinishSetting.get();
		}
		return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
	}

	/**
	 * Derives front side finish setting for panel.
	 *
	 * @return Derived front side finish setting for panel.
	 */
	public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	@Override
	public PanelSettings.SideFinishType getRearSideFinishSetting()
	{
		if ( !_rearSideFinishSetting.needUpdate() )
		{
			return _rearSideFinishSetting.get();
		}
		return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
	}

	/**
	 * Derives rear side finish setting for panel.
	 *
	 * @return Derived rear side finish setting for panel.
	 */
	public PanelSettings.SideFinishType deriveRearSideFinishSetting()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	/**
	 * Initialise new instance by setting the parent instance.
	 *
	 * @param parent
	 * 	Container that "owns" this instance (may be {@code null}).
	 */
	protected void init( final KastDecor parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Names not handled here go to the superclass, which declares NoSuchFieldException for
		// names it does not know either.
		switch ( name )
		{
			case "leftSideFinishSetting":
				return getLeftSideFinishSetting();

			case "rightSideFinishSetting":
				return getRightSideFinishSetting();

			case "frontSideFinishSetting":
				return getFrontSideFinishSetting();

			case "rearSideFinishSetting":
				return getRearSideFinishSetting();

			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	public KastDecor getParent()
	{
		// The cast relies on the parent set through init being a KastDecor.
		return (KastDecor)super.getParent();
	}

	/**
	 * Bepaal of dit paneel tegen de lange kant van {@code paneel} zit.
	 *
	 * @param paneel
	 * 		Paneel om tegen te controleren.
	 * @return {@code true} als dit paneel zich op de lange kant tegen {@code paneel} bevindt.
	 */
	public boolean zijkantTegenPaneel( Paneel paneel )
	{
		// The result stays false for a null panel and for any orientation not handled below.
		boolean result = false;

		if ( paneel != null )
		{
			// For HORIZONTAAL, this panel's Y range must lie inside the other panel's Y range, and
			// its Z edge must be reached on the visible side. Example: this Y 100..500 inside
			// other 0..600 passes, and at the top the other's Z2 must be at least this Z2, with a
			// tolerance.
			switch( getOrientatie() ) {
				case HORIZONTAAL:
					result = ((getKcsY1() >= paneel.getKcsY1()) && (getKcsY2() <= paneel.getKcsY2())) &&
							(getParent().isAanBovenkant() ? MathTools.greaterOrAlmostEqual( paneel.getKcsZ2(), getKcsZ2()) : MathTools.lessOrAlmostEqual( paneel.getKcsZ1(), getKcsZ1()));
					break;
				case VERTICAAL:
					// VERTICAAL uses the same Y containment but compares X edges: X2 at the top,
					// X1 otherwise, the latter with a plain comparison.
					result = ((getKcsY1() >= paneel.getKcsY1()) && (getKcsY2() <= paneel.getKcsY2())) &&
							(getParent().isAanBovenkant() ? MathTools.greaterOrAlmostEqual( paneel.getKcsX2(), getKcsX2()) : paneel.getKcsX1() <= getKcsX1());
					break;
				case FRONTAAL:
					// FRONTAAL requires Z containment and compares Y edges: the other's Y1 at most
					// this Y1 at the top, else its Y2 at least this Y2.
					result = ((getKcsZ1() >= paneel.getKcsZ1()) && (getKcsZ2() <= paneel.getKcsZ2())) &&
							(getParent().isAanBovenkant() ? MathTools.lessOrAlmostEqual( paneel.getKcsY1(), getKcsY1()) : MathTools.greaterOrAlmostEqual( paneel.getKcsY2(), getKcsY2()));
					break;
				default:
					// Hier zou niet gekomen mogen worden.
					break;
			}
		}

		return result;
	}

	@Override
	public Orientatie deriveOrientatie()
	{
		// Orientation always follows the decor's boundary object, so changing that object changes
		// this panel's orientation.
		return getParent().getGrensObject().getOrientatie();
	}

	@Override
	public Zichtzijde deriveZichtzijde()
	{
		// BOVEN when the decor is at the top, otherwise ONDER.
		return (getParent().isAanBovenkant() ? Zichtzijde.BOVEN : Zichtzijde.ONDER );
	}

	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.DECOR;
	}

	@Override
	public boolean deriveLeftSideFinishPossible()
	{
		// The finish stays possible unless all of these hold: the boundary panel sits in an
		// ObjectRuimte, the panel is horizontal, there is no lower overhang, and a panel lies
		// against this edge.
		boolean result = true;
		KastDecor decor = getParent();
		Paneel grensPaneel = decor.getGrensObject();
		if ( grensPaneel.getParent() instanceof ObjectRuimte )
		{
			// The overhang is compared exactly with 0.0, so any nonzero overhang keeps the finish
			// possible.
			if (( getOrientatie() == Orientatie.HORIZONTAAL ) && ( decor.getOnderUitsteek() == 0.0 ))
			{
				KastDecor onderBuur = decor.getOnderbuur();
				// A lower neighbour decor is checked first; only when it is absent or not against
				// the edge is the space below consulted.
				if ( (onderBuur != null) && zijkantTegenPaneel( onderBuur.getPaneel() ))
				{
					result = false;
				}
				else
				{
					// The space is found as the parent of the ObjectRuimte's lower boundary; for a
					// DubbeleWandRuimte only its right panel is tested.
					RomObject onder = ((ObjectRuimte) grensPaneel.getParent()).getOndergrens().getParent();
					if ((onder instanceof PaneelRuimte) && zijkantTegenPaneel( ((PaneelRuimte)onder).getPaneel()) ||
							(onder instanceof DubbeleWandRuimte) && zijkantTegenPaneel( ((DubbeleWandRuimte)onder).getPaneelRechts()) )
					{
						result = false;
					}
				}
			}
		}
		return result;

	}

	@Override
	public boolean deriveRightSideFinishPossible()
	{
		// Mirrors the left case using the upper overhang, the upper neighbour and the upper
		// boundary's space.
		boolean result = true;
		KastDecor decor = getParent();
		Paneel grensPaneel = decor.getGrensObject();
		if ( grensPaneel.getParent() instanceof ObjectRuimte )
		{
			if (( getOrientatie() == Orientatie.HORIZONTAAL ) && ( decor.getBovenUitsteek() == 0.0 ))
			{
				KastDecor bovenBuur = decor.getBovenbuur();
				if ( (bovenBuur != null ) && zijkantTegenPaneel( bovenBuur.getPaneel() ))
				{
					result = false;
				}
				else
				{
					RomObject boven = ((ObjectRuimte) grensPaneel.getParent()).getBovengrens().getParent();
					// Above the boundary, a DubbeleWandRuimte is tested with its left panel, the
					// opposite of the lower-side checks.
					if ((boven instanceof PaneelRuimte) && zijkantTegenPaneel( ((PaneelRuimte)boven).getPaneel()) ||
							(boven instanceof DubbeleWandRuimte) && zijkantTegenPaneel( ((DubbeleWandRuimte)boven).getPaneelLinks()) )
					{
						result = false;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean deriveFrontSideFinishPossible()
	{
		// Same rule as the left finish, but applied only to vertical panels.
		boolean result = true;
		KastDecor decor = getParent();
		Paneel grensPaneel = decor.getGrensObject();
		if ( grensPaneel.getParent() instanceof ObjectRuimte )
		{
			if (( getOrientatie() == Orientatie.VERTICAAL )  && ( decor.getOnderUitsteek() == 0.0 ))
			{
				KastDecor onderBuur = decor.getOnderbuur();
				if ( (onderBuur != null) && zijkantTegenPaneel( onderBuur.getPaneel() ))
				{
					result = false;
				}
				else
				{
					RomObject onder = ((ObjectRuimte) grensPaneel.getParent()).getOndergrens().getParent();
					if ((onder instanceof PaneelRuimte) && zijkantTegenPaneel( ((PaneelRuimte)onder).getPaneel()) ||
							(onder instanceof DubbeleWandRuimte) && zijkantTegenPaneel( ((DubbeleWandRuimte)onder).getPaneelRechts()) )
					{
						result = false;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean deriveRearSideFinishPossible()
	{
		// Same rule as the right finish, but applied only to vertical panels.
		boolean result = true;
		KastDecor decor = getParent();
		Paneel grensPaneel = decor.getGrensObject();
		if ( grensPaneel.getParent() instanceof ObjectRuimte )
		{
			if (( getOrientatie() == Orientatie.VERTICAAL ) && ( decor.getBovenUitsteek() == 0.0 ))
			{
				KastDecor bovenBuur = decor.getBovenbuur();
				if ( (bovenBuur != null) && zijkantTegenPaneel( bovenBuur.getPaneel() ))
				{
					result = false;
				}
				else
				{
					RomObject boven = ((ObjectRuimte) grensPaneel.getParent()).getBovengrens().getParent();
					if ((boven instanceof PaneelRuimte) && zijkantTegenPaneel( ((PaneelRuimte)boven).getPaneel()) ||
							(boven instanceof DubbeleWandRuimte) && zijkantTegenPaneel( ((DubbeleWandRuimte)boven).getPaneelLinks()) )
					{
						result = false;
					}
				}
			}
		}
		return result;
	}
}
