package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class represents the set of parts that together form a single track
 * for sliding doors.
 *
 */
@SuppressWarnings("unused")
public class SlidingDoorTrack
extends AbstractDerivedPartsFrame
{
	/**
	 * Track index.
	 */
	public static final String TRACK_INDEX = "trackIndex";

	/**
	 * Contains the value of {@link #getTrackIndex()}.
	 */
	public final IntValue _trackIndex;

	/**
	 * First track?  This influences, for example, joining of panels.
	 */
	public static final String FIRST_TRACK = "firstTrack";

	/**
	 * Contains the value of {@link #isFirstTrack()}.
	 */
	public final BooleanValue _firstTrack;

	/**
	 * Last track?  This influences, for example, joining of panels.
	 */
	public static final String LAST_TRACK = "lastTrack";

	/**
	 * Contains the value of {@link #isLastTrack()}.
	 */
	public final BooleanValue _lastTrack;

	/**
	 * Contains the value of {@link #getProduct()}.
	 *
	 */
	public final ReferenceValue<Product> _product;

	/**
	 * Contains the value of {@link #getParts()}.
	 *
	 */
	public final RomAggregation<PartDefinition> _parts;


/*
 ******************************************************************************
 * SERVICES
 ******************************************************************************
*/

	/**
	 * Construct SlidingDoorTrack.
	 *
	 * @param rom  ROM instance to which the object is attached.
	 */
	public SlidingDoorTrack( @NotNull final RomModel<?> rom )
	{
		super( rom );

		_trackIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, TRACK_INDEX );
		_firstTrack = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST_TRACK );
		_lastTrack = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST_TRACK );
		_product = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "product" );
		_parts = new RomAggregation<PartDefinition>( this, true, FieldValue.Protection.AUTOMATIC, "parts",
		                                        new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

		addField( _trackIndex );
		addField( _firstTrack );
		addField( _lastTrack );
		addField( _product );
		addField( _parts );
	}

	/**
	 * Construct SlidingDoorTrack.
	 *
	 * @param rom    ROM instance to which the object is attached.
	 * @param parent Parent of the object.
	 */
	public SlidingDoorTrack( @NotNull final RomModel<?> rom, @Nullable final SlidingDoorConfiguration parent )
	{
		// The ROM of a non-null parent takes precedence over the given one, so a track always
		// lives in the same model as its configuration.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Get track index.
	 *
	 * @return Track index.
	 */
	public int getTrackIndex()
	{
		int result;

		// Cached value is returned until the field is flagged for update; only then is it derived
		// again and stored as a derived value.
		if ( !_trackIndex.needUpdate() )
		{
			result = _trackIndex.get();
		}
		else
		{
			result = _trackIndex.setDerived( deriveTrackIndex() );
		}
		return result;
	}

	/**
	 * Derive track index.
	 *
	 * @return Derived
	 */
	public int deriveTrackIndex()
	{
		// Every derivation here assumes a parent is set; a track created without a parent fails on
		// this call.
		final SlidingDoorConfiguration parent = getParent();
		// Position of this track in the parent's track list, so the first track is 0; -1 results
		// if the parent does not list this track.
		return parent.getTracks().indexOf( this );
	}

	/**
	 * Indicates whether the instance represents the first track for the whole
	 * set.  This influences, for example, joining of panels.
	 *
	 * @return {@code true} if this is the first track; {@code false} if not.
	 */
	public boolean isFirstTrack()
	{
		boolean result;

		if ( !_firstTrack.needUpdate() )
		{
			result = _firstTrack.get();
		}
		else
		{
			result = _firstTrack.setDerived( deriveFirstTrack() );
		}
		return result;
	}

	/**
	 * Derive first track.
	 *
	 * @return Derived
	 */
	public boolean deriveFirstTrack()
	{
		final SlidingDoorConfiguration parent = getParent();
		// Identity comparison, so a track equal to but not the same object as the first entry is
		// not treated as first. With a single track, both first and last are true.
		return ( this == parent.getTracks().getFirst() );
	}

	/**
	 * Indicates whether the instance represents the last track for the whole
	 * set.  This influences, for example, joining of panels.
	 *
	 * @return {@code true} if this is the last track; {@code false} if not.
	 */
	public boolean isLastTrack()
	{
		boolean result;

		if ( !_lastTrack.needUpdate() )
		{
			result = _lastTrack.get();
		}
		else
		{
			result = _lastTrack.setDerived( deriveLastTrack() );
		}
		return result;
	}

	/**
	 * Derive last track.
	 *
	 * @return Derived
	 */
	public boolean deriveLastTrack()
	{
		final SlidingDoorConfiguration parent = getParent();
		// With a single track this is true together with the first-track flag.
		return ( this == parent.getTracks().getLast() );
	}

	/**
	 * Get product root object.  This is always the root of the current active
	 * group/version/revision of the product.
	 *
	 * @return Product root object.
	 */
	@NotNull
	@Override
	public Product getProduct()
	{
		Product result;

		if ( !_product.needUpdate() )
		{
			result = _product.get();
		}
		else
		{
			result = _product.setDerived( deriveProduct() );
		}
		return result;
	}

	/**
	 * Derive product root object.
	 *
	 * @return Derived
	 */
	@NotNull
	public Product deriveProduct()
	{
		final SlidingDoorConfiguration parent = getParent();
		return parent.getProduct();
	}

	/**
	 * Get parts that make up the track.
	 *
	 * @return Parts that make up the track.
	 */
	@NotNull
	@Override
	public AugmentedList<PartDefinition> getParts()
	{
		if ( !_parts.needUpdate() )
		{
			return _parts;
		}
		else
		{
			// The aggregation is refilled in place before updateDone clears the update flag, so
			// callers always see the list after derivation.
			deriveParts();
			return _parts.updateDone();
		}
	}

	/**
	 * Derive parts that make up the track.
	 */
	public void deriveParts()
	{
		final SlidingDoorConfiguration parent = getParent();
		final DoorSystemVariant systemVariant = parent.getSystemVariant();
		if ( systemVariant != null )
		{
			// Parts come from the system variant of the parent configuration; without a variant
			// the track has no parts at all.
			_parts.setAll( systemVariant.getTrackParts() );
		}
		else
		{
			_parts.clear();
		}
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent of the object.
	 */
	protected void init( @Nullable final SlidingDoorConfiguration parent )
	{
		super.init( parent );
	}

	/**
	 * Returns the value of the field with the given key. Throws a {@code NoSuchFieldException} if the specified field is not implemented by the class.
	 *
	 * @param key Logical field key (see {@link com.rentario.rom.RomObject#getFields}).
	 *
	 * @return Current value.
	 *
	 * @throws NoSuchFieldException if there is no field with the key
	 */
	@Override
	public Object getFieldValue( final String key )
	throws NoSuchFieldException
	{
		final Object result;
		switch ( key )
		{
			case "trackIndex":
				result = getTrackIndex();
				break;
			case "firstTrack":
				result = isFirstTrack();
				break;
			case "lastTrack":
				result = isLastTrack();
				break;
			case "product":
				result = getProduct();
				break;
			case "parts":
				result = getParts();
				break;
			default:
				result = super.getFieldValue( key );
				break;
		}
		return result;
	}

	/**
	 * Adds references from this objects and all subsidiary objects to the given list.
	 *
	 * @param resultList  List to add references to.
	 * @param resultSet   Set of results for use as {@code alreadyAdded}.
	 * @param targetClass Target class to get references of; won't add other types of objects.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> resultList, final Collection<RomObject> resultSet, final Class<? extends T> targetClass )
	{
		// Product and parts are added after the inherited references, and both getters derive
		// their values first if they are flagged for update.
		super.getReferencedObjects( resultList, resultSet, targetClass );
		getReferencedObjects( resultList, resultSet, targetClass, getProduct() );
		getReferencedObjects( resultList, resultSet, targetClass, getParts() );
	}

	@Override
	public SlidingDoorConfiguration getParent()
	{
		return (SlidingDoorConfiguration) super.getParent();
	}

	/**
	 * Visiting a track only visits its parts.
	 */
	public void accept( @NotNull final Visitor visitor )
	{
		acceptPartsVisitor( visitor );
	}

	@NotNull
	@Override
	public String deriveSystemName()
	{
		final SlidingDoorConfiguration parent = getParent();
		return parent.getSystemName();
	}

	@Nullable
	@Override
	public DoorSystem deriveSystem()
	{
		final SlidingDoorConfiguration parent = getParent();
		return parent.getSystem();
	}

	@Nullable
	@Override
	public DoorSystemInfo deriveSystemInfo()
	{
		final SlidingDoorConfiguration parent = getParent();
		return parent.getSystemInfo();
	}

	@NotNull
	@Override
	public String deriveSystemVariantName()
	{
		final SlidingDoorConfiguration parent = getParent();
		return parent.getSystemVariantName();
	}

	@Nullable
	@Override
	public DoorSystemVariant deriveSystemVariant()
	{
		final SlidingDoorConfiguration parent = getParent();
		return parent.getSystemVariant();
	}

	@Override
	public Bounds3D deriveBaseLimits()
	{
		final SlidingDoorConfiguration parent = getParent();
		final DoorSystem system = getSystem();

		// X extent spans the parent width minus the left and right insets; for example a width of
		// 2000 with insets 10 and 15 gives 10 to 1985.
		final double gx1 = parent.getTrackInsetLeft();
		final double gx2 = parent.getDx() - parent.getTrackInsetRight();

		// Y starts at the offset the parent assigns to this track's index, so reordering tracks
		// moves their bounds.
		final double gy1 = parent.getTrackOffset( getTrackIndex() );
		// Depth is the track width of the door system when one is known; otherwise the track takes
		// the full parent depth.
		final double gy2 = gy1 + ( ( system != null ) ? system.getTrackWidth() : parent.getDy() );

		// Z spans the parent height minus the bottom and top insets.
		final double gz1 = parent.getTrackInsetBottom();
		final double gz2 = parent.getDz() - parent.getTrackInsetTop();

		return new Bounds3D( new Vector3D( gx1, gy1, gz1 ), new Vector3D( gx2, gy2, gz2 ) );
	}

	@Override
	public double deriveSlopeOffset()
	{
		final SlidingDoorConfiguration parent = getParent();

		// Slope offset is shared by all tracks and taken directly from the parent configuration.
		return parent.getTrackInsetSlope();
	}
}
