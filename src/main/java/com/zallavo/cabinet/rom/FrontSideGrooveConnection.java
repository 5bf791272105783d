package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractGrooveConnection;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Groove connection front to side.
 */
public class FrontSideGrooveConnection
extends AbstractGrooveConnection
{
	public static final String FRONT_POSITION_SIDE = "frontPositionSide";

	public final ReferenceValue<FrontPositionSide> _frontPositionSide = new ReferenceValue<FrontPositionSide>( this , false , FieldValue.Protection.AUTOMATIC , FRONT_POSITION_SIDE );
	public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.AUTOMATIC , "proposedPanel1" );
	public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.AUTOMATIC , "proposedPanel2" );
	public final IntValue _leadingPanelNumber = new IntValue( this , false , FieldValue.Protection.DERIVED , "leadingPanelNumber"  );
	public final ReferenceValue<GrooveSystem> _grooveSystem = new ReferenceValue<GrooveSystem>( this , true , FieldValue.Protection.DERIVED , "grooveSystem" );
	public final EnumValue<GrooveType> _grooveType = new EnumValue<GrooveType>( this , false , FieldValue.Protection.DERIVED , "grooveType" , GrooveType.class );

	// Constructors ----------------------------------------------------------

	/**
	 * Construct empty object.
	 *
	 * @param rom ROM to use for resolving references.
	 */
	public FrontSideGrooveConnection( final RomModel<?> rom )
	{
		super( rom );
		addField( _frontPositionSide );
		addField( _proposedPanel1 );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _grooveSystem );
		addField( _grooveType );
	}

	/**
	 * Construct a groove connection in the given front and place.
	 *
	 * @param rom ROM for external objects
	 * @param parent Front object which builds the groove connection.
	 * @param frontPositionSide Position where the groove connection is located on the front object connecting to the side panel.
	 */
	public FrontSideGrooveConnection( final RomModel<?> rom , @Nullable final FrontPaneel parent , final FrontPositionSide frontPositionSide )
	{
		// When a parent is given, its ROM is used and the rom argument is ignored, so the
		// connection always resolves references in the same model as its front.
		this( parent != null ? parent.getROM() : rom );
		init( parent , frontPositionSide );
	}

	// Slots -----------------------------------------------------------------

	/**
	 * (Slot) Position where the groove connection is located on the front object
	 * connecting to the side panel.
	 *
	 * @return Front position side (group of front positions) of the groove connection.
	 */
	public FrontPositionSide getFrontPositionSide()
	{
		// Each slot getter follows one pattern: return the stored value unless the field needs an
		// update, otherwise store and return the derived value.
		if ( !_frontPositionSide.needUpdate() )
			return _frontPositionSide.get();
		return _frontPositionSide.setDerived( deriveFrontPositionSide() );
	}
	public FrontPositionSide deriveFrontPositionSide()
	{
		// No derivation exists for this slot, so it only has a value when set through init;
		// getProposedPanel2, getGrooveType and deriveGrooveDepth all read it.
		return null;
	}

	@Override
	public DesignPanel getProposedPanel1()
	{
		if ( !_proposedPanel1.needUpdate() )
			return _proposedPanel1.get();
		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}
	public DesignPanel deriveProposedPanel1()
	{
		return this.getParent();
	}

	@Override
	public DesignPanel getProposedPanel2()
	{
		if ( !_proposedPanel2.needUpdate() )
			return _proposedPanel2.get();
		return _proposedPanel2.setDerived( deriveProposedPanel2() );
	}
	public DesignPanel deriveProposedPanel2()
	{
		// Throws a NullPointerException when no front position side has been set, because
		// deriveFrontPositionSide yields null.
		return this.getFrontPositionSide().getPanel();
	}

	@Override
	public int getLeadingPanelNumber()
	{
		if ( !_leadingPanelNumber.needUpdate() )
			return _leadingPanelNumber.get();
		return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}
	public int deriveLeadingPanelNumber()
	{
		// The first proposed panel (the parent front) leads by default.
		return 1;
	}

	@Override
	public GrooveSystem getGrooveSystem()
	{
		if ( !_grooveSystem.needUpdate() )
			return _grooveSystem.get();
		return _grooveSystem.setDerived( deriveGrooveSystem() );
	}
	public GrooveSystem deriveGrooveSystem()
	{
		// Walks front panel, then its parent, then that parent's front space; a connection with no
		// parent fails here with a NullPointerException.
		return this.getParent().getParent().getFrontRuimte().getGrooveSystem();
	}

	@Override
	public GrooveType getGrooveType()
	{
		if ( !_grooveType.needUpdate() )
			return _grooveType.get();
		return _grooveType.setDerived( deriveGrooveType() );
	}
	public GrooveType deriveGrooveType()
	{
		return toGrooveType( this.getFrontPositionSide().getConnection() );
	}

	// Methods ---------------------------------------------------------------

	/**
	 * Initialize object.
	 *
	 * @param parent Front object which builds the groove connection.
	 * @param frontPositionSide Position where the groove connection is located on the front object connecting to the side panel.
	 */
	protected void init( final FrontPaneel parent , final FrontPositionSide frontPositionSide )
	{
		// The parent is set first so that the parent-based derivations for panels and groove
		// system can resolve afterwards.
		super.init( parent );
		_frontPositionSide.set( frontPositionSide );
	}

	/**
	 * (Generated) Get value for specified field.
	 *
	 * @param name Field name.
	 *
	 * @return Value of the field.
	 *
	 * @throws NoSuchFieldException if a field with the specified name is not found
	 */
	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		final Object result;

		if ( name.equals( "frontPositionSide" ) )
			result = this.getFrontPositionSide();
		else if ( name.equals( "proposedPanel1" ) )
			result = this.getProposedPanel1();
		else if ( name.equals( "proposedPanel2" ) )
			result = this.getProposedPanel2();
		else if ( name.equals( "leadingPanelNumber" ) )
			result = this.getLeadingPanelNumber();
		else if ( name.equals( "grooveSystem" ) )
			result = this.getGrooveSystem();
		else if ( name.equals( "grooveType" ) )
			result = this.getGrooveType();
		else
			result = super.getFieldValue( name );

		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> base )
	{
		super.getReferencedObjects( result , visited , base );
		// Calling the getters here derives any stale slots, so collecting references can trigger
		// derivations and their failures.
		getReferencedObjects( result , visited , base , this.getFrontPositionSide() );
		getReferencedObjects( result , visited , base , this.getProposedPanel1() );
		getReferencedObjects( result , visited , base , this.getProposedPanel2() );
		getReferencedObjects( result , visited , base , this.getGrooveSystem() );
	}

	@Override
	public FrontPaneel getParent()
	{
		return (FrontPaneel)super.getParent();
	}

	// Static methods --------------------------------------------------------

	/**
	 * Determine groove type on the front according to connection type on the
	 * connecting side.
	 *
	 * @param connection Connection type.
	 *
	 * @return Groove type.
	 */
	public static GrooveType toGrooveType( final ProductSettings.ConnectionType connection )
	{
		final GrooveType result;

		// A null connection makes this switch throw a NullPointerException; every connection type
		// other than the two groove types maps to DEFAULT.
		switch ( connection )
		{
			case GROOVE_FRONT:
				result = GrooveType.FRONT;
				break;

			case GROOVE_REAR:
				result = GrooveType.REAR;
				break;

			default:
				result = GrooveType.DEFAULT;
				break;
		}

		return result;
	}

	@Override
	public double deriveGrooveDepth()
	{
		final FrontPositionSide frontPositionSide = getFrontPositionSide();

		final double result;
		// Only a DefaultFrontPositionSide supplies its own parent's groove depth; any other
		// position side, including null, falls back to the inherited derivation.
		if ( frontPositionSide instanceof DefaultFrontPositionSide )
			result = ( (DefaultFrontPositionSide)frontPositionSide ).getParent().getGrooveDepth();
		else
			result = super.deriveGrooveDepth();

		return result;
	}

}
