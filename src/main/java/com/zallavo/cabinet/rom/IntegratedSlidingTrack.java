package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Track in {@link IntegratedSlidingDoor}.
 *
 * @see com.zallavo.product.rom.IntegratedSlidingDoorSystem
 */

public class IntegratedSlidingTrack
	extends BoundedKastObject
{
	// constants

	/**
	 * Field {@code system} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String SYSTEM = "system";

	/**
	 * Field {@code trackIndex} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String TRACK_INDEX = "trackIndex";

	/**
	 * Field {@code maximumDoorThickness} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String MAXIMUM_DOOR_THICKNESS = "maximumDoorThickness";

	/**
	 * Field {@code position} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String POSITION = "position";

	/**
	 * Field {@code topProfile} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String TOP_PROFILE = "topProfile";

	/**
	 * Field {@code bottomProfile} in {@link #getFieldValue getFieldValue}.
	 */
	public static final String BOTTOM_PROFILE = "bottomProfile";

	// constructor

	/**
	 * Constructor for use by subclasses.
	 *
	 * @param model ROM model to which this object belongs.
	 */
	public IntegratedSlidingTrack( RomModel<?> model )
	{
		super( model );

		addField( _system );
		addField( _kcsX1 );
		addField( _kcsX2 );
		addField( _kcsZ1 );
		addField( _kcsZ2 );
		addField( _trackIndex );
		addField( _maximumDoorThickness );
		addField( _position );
		addField( _kcsY1 );
		addField( _kcsY2 );
		addField( _topProfile );
		addField( _bottomProfile );
	}

	/**
	 * Constructor.
	 *
	 * @param model  ROM model to which this object belongs.
	 * @param parent Parent object of this object.
	 */
	public IntegratedSlidingTrack( RomModel<?> model , @Nullable IntegratedSlidingDoor parent )
	{
		this( parent != null ? parent.getROM() : model );

		init( parent );
	}

	// field definitions

	/**
	 * Sliding door system.
	 */
	public final ReferenceValue<IntegratedSlidingDoorSystem> _system = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , SYSTEM );

	/**
	 * X position of KCS at which the left edge of this track is positioned.
	 */
	public final FloatValue _kcsX1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsX1" );

	/**
	 * X position of KCS at which the right edge of this track is positioned.
	 */
	public final FloatValue _kcsX2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsX2" );

	/**
	 * Z position of KCS at which the bottom edge of this track is positioned.
	 */
	public final FloatValue _kcsZ1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsZ1" );

	/**
	 * Z position of KCS at which the top edge of this track is positioned.
	 */
	public final FloatValue _kcsZ2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsZ2" );

	/**
	 * Index of this track in the overall sliding door.
	 */
	public final IntValue _trackIndex = new IntValue( this , false , FieldValue.Protection.DERIVED , TRACK_INDEX );

	/**
	 * Maximum thickness of doors in this track.
	 */
	public final FloatValue _maximumDoorThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , MAXIMUM_DOOR_THICKNESS );

	/**
	 * Position of top and bottom profiles.
	 */
	public final FloatValue _position = new FloatValue( this , false , FieldValue.Protection.DERIVED , POSITION );

	/**
	 * Y position of KCS at which the front edge of this track is positioned.
	 */
	public final FloatValue _kcsY1 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsY1" );

	/**
	 * Y position of KCS at which the rear edge of this track is positioned.
	 */
	public final FloatValue _kcsY2 = new FloatValue( this , false , FieldValue.Protection.DERIVED , "kcsY2" );

	/**
	 * Top profile.
	 */
	public final ReferenceValue<IntegratedSlidingDoorProfileApplication> _topProfile = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , TOP_PROFILE );

	/**
	 * Bottom profile.
	 */
	public final ReferenceValue<IntegratedSlidingDoorProfileApplication> _bottomProfile = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , BOTTOM_PROFILE );

	// getters and setters

	/**
	 * Get sliding door system.
	 *
	 * @return Sliding door system.
	 */
	public IntegratedSlidingDoorSystem getSystem()
	{
		// Once derived, the value is cached in the field until the framework marks it stale, so
		// the parent lookup runs only on first use or after invalidation.
		if ( !_system.needUpdate() )
			return _system.get();

		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derive sliding door system.
	 *
	 * @return Sliding door system.
	 */
	public IntegratedSlidingDoorSystem deriveSystem()
	{
		// Requires a non-null parent door; a detached track throws NullPointerException here
		// rather than returning null.
		return getParent().getSystem();
	}

	@Override
	public double getKcsX1()
	{
		if ( !_kcsX1.needUpdate() )
			return _kcsX1.get();

		return _kcsX1.setDerived( deriveKcsX1() );
	}

	/**
	 * Derive X position of KCS at which the left edge of this track is positioned.
	 *
	 * @return X position of KCS at which the left edge of this track is positioned.
	 */
	public double deriveKcsX1()
	{
		// The track spans the full width of the grandparent space, so X1 and X2 follow its left
		// and right sides rather than any door or panel.
		return getParent().getParent().getLeftSide().getCoordinate();
	}

	@Override
	public double getKcsX2()
	{
		if ( !_kcsX2.needUpdate() )
			return _kcsX2.get();

		return _kcsX2.setDerived( deriveKcsX2() );
	}

	/**
	 * Derive X position of KCS at which the right edge of this track is positioned.
	 *
	 * @return X position of KCS at which the right edge of this track is positioned.
	 */
	public double deriveKcsX2()
	{
		return getParent().getParent().getRightSide().getCoordinate();
	}

	@Override
	public double getKcsZ1()
	{
		if ( !_kcsZ1.needUpdate() )
			return _kcsZ1.get();

		return _kcsZ1.setDerived( deriveKcsZ1() );
	}

	/**
	 * Derive Z position of KCS at which the bottom edge of this track is positioned.
	 *
	 * @return Z position of KCS at which the bottom edge of this track is positioned.
	 */
	public double deriveKcsZ1()
	{
		// Z1 and Z2 take the bottom and top sides of the grandparent, so a track always spans the
		// full height of that space.
		return getParent().getParent().getBottomSide().getCoordinate();
	}

	@Override
	public double getKcsZ2()
	{
		if ( !_kcsZ2.needUpdate() )
			return _kcsZ2.get();

		return _kcsZ2.setDerived( deriveKcsZ2() );
	}

	/**
	 * Derive Z position of KCS at which the top edge of this track is positioned.
	 *
	 * @return Z position of KCS at which the top edge of this track is positioned.
	 */
	public double deriveKcsZ2()
	{
		return getParent().getParent().getTopSide().getCoordinate();
	}

	/**
	 * Get index of this track in the overall sliding door.
	 *
	 * @return Index of this track in the overall sliding door.
	 */
	public int getTrackIndex()
	{
		if ( !_trackIndex.needUpdate() )
			return _trackIndex.get();

		return _trackIndex.setDerived( deriveTrackIndex() );
	}

	/**
	 * Derive index of this track in the overall sliding door.
	 *
	 * @return Index of this track in the overall sliding door.
	 */
	public int deriveTrackIndex()
	{
		// Returns -1 if the parent's track list does not contain this track; derivePosition then
		// looks up index -2 and fails.
		return getParent().getTracks().indexOf( this );
	}

	/**
	 * Get maximum thickness of doors in this track.
	 *
	 * @return Maximum thickness of doors in this track.
	 */
	public double getMaximumDoorThickness()
	{
		if ( !_maximumDoorThickness.needUpdate() )
			return _maximumDoorThickness.get();

		return _maximumDoorThickness.setDerived( deriveMaximumDoorThickness() );
	}

	/**
	 * Derive maximum thickness of doors in this track.
	 *
	 * @return Maximum thickness of doors in this track.
	 */
	public double deriveMaximumDoorThickness()
	{
		// Starting at 0.0 means a track with no doors, or only null entries, reports a maximum
		// thickness of zero.
		double result = 0.0;
		// All doors of the parent are scanned, not just those on this track, so every track
		// reports the same maximum.
		for( IntegratedSlidingDoorPanel door : getParent().getDoors() )
		{
			if ( door != null )
				result = Math.max( result , door.getDz() );
		}

		return result;
	}

	/**
	 * Get position of top and bottom profiles.
	 *
	 * @return Position of top and bottom profiles.
	 */
	public double getPosition()
	{
		if ( !_position.needUpdate() )
			return _position.get();

		return _position.setDerived( derivePosition() );
	}

	/**
	 * Derive position of top and bottom profiles.
	 *
	 * @return Position of top and bottom profiles.
	 */
	public double derivePosition()
	{
		double result = 0.0;

		// Tracks are stacked from front to back: the first is placed against the parent's front
		// edge, each later one is offset from its predecessor.
		if ( getTrackIndex() == 0 )
		{
			// Example: parent Y1 = 100, thickest door 19, track-to-door 5 gives position 114.
			result += getParent().getKcsY1() + getMaximumDoorThickness() - getSystem().getTrackToDoor();
		}
		else
		{
			// Recursive: track n reads track n-1's position, which may in turn derive track n-2,
			// so the list order in the parent decides the stacking. Example: previous at 114 with
			// spacing 30 gives 144.
			result += getParent().getTracks().get( getTrackIndex() - 1 ).getPosition() + getSystem().getDistanceBetweenTracks();
		}

		return result;
	}

	@Override
	public double getKcsY1()
	{
		if ( !_kcsY1.needUpdate() )
			return _kcsY1.get();

		return _kcsY1.setDerived( deriveKcsY1() );
	}

	/**
	 * Derive Y position of KCS at which the front edge of this track is positioned.
	 *
	 * @return Y position of KCS at which the front edge of this track is positioned.
	 */
	public double deriveKcsY1()
	{
		// Front and rear edges both equal the profile position, so the track has zero depth along
		// Y.
		return getPosition();
	}

	@Override
	public double getKcsY2()
	{
		if ( !_kcsY2.needUpdate() )
			return _kcsY2.get();

		return _kcsY2.setDerived( deriveKcsY2() );
	}

	/**
	 * Derive Y position of KCS at which the rear edge of this track is positioned.
	 *
	 * @return Y position of KCS at which the rear edge of this track is positioned.
	 */
	public double deriveKcsY2()
	{
		return getPosition();
	}

	/**
	 * Get top profile.
	 *
	 * @return Top profile, or <code>null</code> if not present.
	 */
	@Nullable
	public IntegratedSlidingDoorProfileApplication getTopProfile()
	{
		if ( !_topProfile.needUpdate() )
			return _topProfile.get();

		return _topProfile.setDerived( deriveTopProfile() );
	}

	/**
	 * Derive top profile.
	 *
	 * @return Top profile, or <code>null</code> if not present.
	 */
	@Nullable
	public IntegratedSlidingDoorProfileApplication deriveTopProfile()
	{
		// An existing profile object is reused while the system still names a top profile, so the
		// application keeps its identity across re-derivations.
		IntegratedSlidingDoorProfileApplication result = _topProfile.get();

		if ( result == null )
		{
			// An empty profile name in the system means no top profile; a new application is
			// created only when a name is present.
			if ( !getSystem().getTopProfile().equals( "" ) )
				result = new IntegratedSlidingDoorProfileApplication( _model , this );
		}
		else
		{
			// Clearing the name in the system drops any existing top profile on the next
			// derivation.
			if ( getSystem().getTopProfile().equals( "" ) )
				result = null;
		}

		return result;
	}

	/**
	 * Get bottom profile.
	 *
	 * @return Bottom profile, or <code>null</code> if not present.
	 */
	@Nullable
	public IntegratedSlidingDoorProfileApplication getBottomProfile()
	{
		if ( !_bottomProfile.needUpdate() )
			return _bottomProfile.get();

		return _bottomProfile.setDerived( deriveBottomProfile() );
	}

	/**
	 * Derive bottom profile.
	 *
	 * @return Bottom profile, or <code>null</code> if not present.
	 */
	@Nullable
	public IntegratedSlidingDoorProfileApplication deriveBottomProfile()
	{
		// Mirrors deriveTopProfile: an existing bottom profile is kept while the system names one
		// and dropped once its name becomes empty.
		IntegratedSlidingDoorProfileApplication result = _bottomProfile.get();

		if ( result == null )
		{
			if ( !getSystem().getBottomProfile().equals( "" ) )
				result = new IntegratedSlidingDoorProfileApplication( _model , this );
		}
		else
		{
			if ( getSystem().getBottomProfile().equals( "" ) )
				result = null;
		}

		return result;
	}

	/**
	 * Perform early initialization of this object.
	 *
	 * @param parent Parent of this object.
	 */
	@SuppressWarnings( { "MethodOverridesPrivateMethodOfSuperclass" , "TypeMayBeWeakened" } )
	protected void init( @Nullable final IntegratedSlidingDoor parent )
	{
		super.init( parent );
	}

	@Nullable
	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		// Field names map to the getters, so reads through this method also trigger and cache
		// derivation; unknown names fall through to the superclass.
		switch( fieldName )
		{
			case SYSTEM   : return getSystem();
			case "kcsX1"   : return getKcsX1();
			case "kcsX2"   : return getKcsX2();
			case "kcsZ1"   : return getKcsZ1();
			case "kcsZ2"   : return getKcsZ2();
			case TRACK_INDEX   : return getTrackIndex();
			case MAXIMUM_DOOR_THICKNESS   : return getMaximumDoorThickness();
			case POSITION   : return getPosition();
			case "kcsY1"   : return getKcsY1();
			case "kcsY2"   : return getKcsY2();
			case TOP_PROFILE   : return getTopProfile();
			case BOTTOM_PROFILE   : return getBottomProfile();
		}

		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , @org.jetbrains.annotations.Nullable final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );

		// The profiles may be null; they are passed as-is to the helper alongside the system.
		getReferencedObjects( result , visited , filter , getSystem() );
		getReferencedObjects( result , visited , filter , getTopProfile() );
		getReferencedObjects( result , visited , filter , getBottomProfile() );
	}

	@Override
	public IntegratedSlidingDoor getParent() { return (IntegratedSlidingDoor)super.getParent(); }

	/**
	 * Accept method for {@link Visitor} behaviour.
	 *
	 * @param visitor Visitor that will visit this object.
	 */
	public void accept( final Visitor visitor )
	{
		//noinspection VariableNotUsedInsideIf
		if ( getTopProfile() != null )
		{
			// The getter is called again rather than stored; after the first call it returns the
			// cached field value.
			visitor.visitHardwareApplication( getTopProfile() );
		}

		//noinspection VariableNotUsedInsideIf
		if ( getBottomProfile() != null )
		{
			visitor.visitHardwareApplication( getBottomProfile() );
		}
	}
}
