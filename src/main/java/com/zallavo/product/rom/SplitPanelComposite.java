package com.zallavo.product.rom;

import com.zallavo.db.Board;
import com.zallavo.db.Grain;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.BinaryExpression;
import com.rentario.propertyeditors.expression.FieldAccess;
import com.rentario.propertyeditors.expression.ParamExpression;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Composite panel that splits a panel into equally sized parts.
 *
 */
public class SplitPanelComposite
extends PanelComposite
{
	/**
	 * Name of the {@code _partCount} property.
	 */
	public static final String PART_COUNT = "partCount";

	/**
	 * Number of elements this composite consists of.
	 */
	public final IntValue _partCount = new IntValue( this,false, FieldValue.Protection.DERIVED, "partCount" );

	/**
	 * Name of the {@code _partSize} property.
	 */
	public static final String PART_SIZE = "partSize";

	/**
	 * Size of the parts this composite consists of.
	 */
	public final FloatValue _partSize = new FloatValue( this,false, FieldValue.Protection.DERIVED, "partSize" );

	/**
	 * Name of the {@code _maxPartSize} property.
	 */
	public static final String MAX_PART_SIZE = "maxPartSize";

	/**
	 * DX of the largest part that can be cut from a panel
	 * of the given material.
	 */
	public final FloatValue _maxPartSize = new FloatValue( this,false, FieldValue.Protection.DERIVED, "maxPartSize" );

	/**
	 * Registers the derived fields so that field lookup and updates include them.
	 */
	public SplitPanelComposite( final RomModel< ? > model )
	{
		super( model );
		this.addField(_partCount);
		this.addField(_partSize);
		this.addField(_maxPartSize);
	}

	public SplitPanelComposite( final RomModel< ? > model, @Nullable final DesignPanel parent )
	{
		// The parent's model wins over the model argument when a parent is given.
		this( ( parent != null ) ? parent.getROM( ) : model );
		this.init( parent );
	}

	/**
	 * Get number of elements this composite consists of.
	 *
	 * @return Number of elements this composite consists of.
	 */
	public int getPartCount( )
	{
		if ( !_partCount.needUpdate( ) )
		{
			return _partCount.get( );
		}

		return _partCount.setDerived( derivePartCount( ) );
	}

	/**
	 * Returns 0 without a part material, 1 when no board limit applies or the panel fits, and
	 * otherwise the number of board-sized pieces, rounded up. For example, dx 2500 and a max of
	 * 1220 give ceil(2.05) = 3.
	 */
	public int derivePartCount( )
	{
		int result = 0;

		final Material partMaterial = this.getPartMaterial( );
		if ( partMaterial != null )
		{
			result = 1;

			final double maxPartSize = this.getMaxPartSize( );
			if (maxPartSize > 0)
			{
				// The parent is assumed to be present here; a null parent would fail.
				final DesignPanel parent = this.getParent( );
				final double dx = parent.getDx();
				if (dx > maxPartSize)
				{
					result = (int) Math.ceil(dx / maxPartSize);
				}
			}
		}

		return result;
	}

	/**
	 * Get size of the parts this composite consists of.
	 *
	 * @return Size of the parts this composite consists of.
	 */
	public double getPartSize( )
	{
		if ( !_partSize.needUpdate( ) )
		{
			return _partSize.get( );
		}

		return _partSize.setDerived( derivePartSize( ) );
	}

	/**
	 * Equal split of the parent width. With a part count of 0 (no material), this divides by zero
	 * and gives infinity or NaN, not an exception.
	 */
	public double derivePartSize( )
	{
		final DesignPanel parent = this.getParent( );
		return parent.getDx( ) / this.getPartCount( );
	}

	/**
	 * Get DX of the largest part that can be cut from a panel of the given
	 * material.
	 *
	 * @return DX of the largest part that can be cut from a panel of the given
	 *         material.
	 */
	public double getMaxPartSize( )
	{
		if ( !_maxPartSize.needUpdate( ) )
		{
			return _maxPartSize.get( );
		}

		return _maxPartSize.setDerived( deriveMaxPartSize( ) );
	}

	/**
	 * Largest usable board length along the panel's x direction; 0 means unlimited, and
	 * getPartCount then keeps a single part.
	 */
	public double deriveMaxPartSize( )
	{
		double result = 0;

		final Material material = this.getPartMaterial( );
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;

			final AugmentedList< Board > boards = boardAndEdgebandMaterial.getBoards( );
			if ( !boards.isEmpty( ) )
			{
				final DesignPanel parent = this.getParent( );
				final Grain grain = parent.getGrain( );

				final boolean noGrain = ( grain == Grain.NONE );

				// Without grain, either board side may run along x, so the longer one is taken.
				// With grain, a flipped grain allows only the height and an unflipped one only the
				// width.
				final boolean keepWidth = noGrain || !parent.isFlipGrain( );
				final boolean keepHeight = noGrain || !keepWidth;

				for ( final Board board : boards )
				{
					result = Math.max( result, keepWidth ? keepHeight ? Math.max( board.width, board.height ) : board.width : board.height );
				}
			}
		}

		return result;
	}

// ROMObject-style initialization
	protected void init( final DesignPanel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch (name)
		{
			case PART_COUNT:
				return getPartCount( );
			case PART_SIZE:
				return getPartSize( );
			case MAX_PART_SIZE:
				return getMaxPartSize( );
			default:
				return super.getFieldValue( name );
		}
	}

	@Override
	public DesignPanel getParent( )
	{
		return (DesignPanel) super.getParent( );
	}

	@Override
	public Material derivePartMaterial( )
	{
		return this.getParent( ).getMaterial( );
	}

	/**
	 * Adds new parts only from the current size up, so existing parts keep any edits. Surplus
	 * parts are cut off by setLength.
	 */
	@Override
	public void deriveParts( )
	{
		final int newPartCount = this.getPartCount( );
		for ( int i = _parts.size( ); i < newPartCount; i++ )
		{
			final PanelCompositePart newPart = new PanelCompositePart( _model, this );

			// Each part is placed at index * partSize, so the parts tile the parent edge to edge.
			newPart._x.setExpression( new BinaryExpression( new FieldAccess( new ParamExpression( "part" ), false, "index" ), BinaryExpression.Operator.TIMES, new FieldAccess( new ParamExpression( "composite" ), false, PART_SIZE ) ) );
			newPart._dx.setExpression( new FieldAccess( new ParamExpression( "composite" ), false, PART_SIZE ) );
			newPart._dy.setExpression( new FieldAccess( new ParamExpression( "compositePanel" ), false, "dy" ) );

			// Only the first part keeps its left side finish, and only the last gets a right side
			// finish, so the inner cut edges stay unfinished.
			if ( i > 0 )
			{
				newPart._sideFinishLeft.set( false );
			}
			newPart._sideFinishRight.setExpression( new FieldAccess( new ParamExpression("part") , false, "last") );

			_parts.add( newPart );
		}

		_parts.setLength( newPartCount );
	}

	@Override
	public boolean deriveKeepCompositePanel( )
	{
		return false;
	}
}
