/*
 * Holds seven lazily derived properties of an integrated sliding door: an enabled flag, a track
 * number, an alignment, horizontal and vertical grip positions, and top and bottom spacer strings.
 * Each getter returns the stored value unless the field needs an update. In that case it stores
 * the result of its derive method with setDerived and returns it. The defaults are enabled true,
 * track 0, alignment 0, grips LEFT and BOTTOM, and empty spacers; getFieldValue reaches the same
 * getters by name.
 */
package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

public class TemplateIntegratedSlidingDoorProperties extends IntegratedSlidingDoorProperties
  {
  public final BooleanValue _enabled = new BooleanValue ( this, false, FieldValue.Protection.AUTOMATIC, "enabled" );
  public final IntValue _track = new IntValue ( this, false, FieldValue.Protection.AUTOMATIC, "track" );
  public final FloatValue _alignment = new FloatValue ( this, false, FieldValue.Protection.AUTOMATIC, "alignment" );
  /**
   * Enum fields also take the enum class, here HorizontalAlignment and VerticalAlignment,
   * alongside the same owner, flag, protection and name as the other fields.
   */
  public final EnumValue<HorizontalAlignment> _horizontalGripPosition = new EnumValue<>(
    this, false, FieldValue.Protection.AUTOMATIC,
    "horizontalGripPosition",
    HorizontalAlignment.class
  );
  public final EnumValue<VerticalAlignment> _verticalGripPosition = new EnumValue<>(
    this, false, FieldValue.Protection.AUTOMATIC,
    "verticalGripPosition",
    VerticalAlignment.class
    );
  public final StringValue _topSpacer = new StringValue ( this, false, FieldValue.Protection.AUTOMATIC, "topSpacer" );
  public final StringValue _bottomSpacer = new StringValue ( this, false, FieldValue.Protection.AUTOMATIC, "bottomSpacer" );

  public TemplateIntegratedSlidingDoorProperties ( RomModel<?> rom )
    {
    super ( rom );
    // Added after super(rom) so that the initialized fields exist; the two enum fields are
    // registered like the rest.
    addField ( _enabled );
    addField ( _track );
    addField ( _alignment );
    addField ( _horizontalGripPosition );
    addField ( _verticalGripPosition );
    addField ( _topSpacer );
    addField ( _bottomSpacer );
    }

  /**
   * The parent's model takes precedence over rom when a parent is given; init(parent) follows once
   * all seven fields are registered.
   */
  public TemplateIntegratedSlidingDoorProperties ( RomModel<?> rom, @Nullable nobody parent )
    {
    this ( ( parent != null ) ? parent.getROM() : rom );
    init ( parent );
    }

  /**
   * @return Flag  whether sliding door is enabled (<code>true</code>) or not (<code>false</code>).
   */
  @Override
  public boolean isEnabled()
    {
    // A stale flag derives to true, so a door counts as enabled unless a value is stored or
    // deriveEnabled() is overridden.
    return ( !_enabled.needUpdate() ) ? _enabled.get() : _enabled.setDerived ( deriveEnabled() );
    }

  /**
   * @return Derived flag whether sliding door is enabled (<code>true</code>) or not (<code>false</code>).
   */
  public boolean deriveEnabled()
    {
    return true;
    }

  /**
   * @return Track of sliding door.
   */
  @Override
  public int getTrack()
    {
    // Example: a stale track derives to 0, setDerived stores it and 0 is returned; later calls
    // read 0 through get() until the field needs an update again.
    return ( !_track.needUpdate() ) ? _track.get() : _track.setDerived ( deriveTrack() );
    }

  /**
   * @return Derived track of sliding door.
   */
  public int deriveTrack()
    {
    return 0;
    }

  /**
   * @return Alignment of sliding door.
   */
  @Override
  public double getAlignment()
    {
    return ( !_alignment.needUpdate() ) ? _alignment.get() : _alignment.setDerived ( deriveAlignment() );
    }

  /**
   * @return Derived alignment of sliding door.
   */
  public double deriveAlignment()
    {
    return 0;
    }

  /**
   * @return Horizontal grip position of sliding door.
   */
  @Override
  public HorizontalAlignment getHorizontalGripPosition()
    {
    // Enum-typed getter with the same lazy pattern; a stale value becomes
    // HorizontalAlignment.LEFT.
    return ( !_horizontalGripPosition.needUpdate() ) ? _horizontalGripPosition.get() : _horizontalGripPosition.setDerived ( deriveHorizontalGripPosition() );
    }

  /**
   * @return Derived horizontal grip position of sliding door.
   */
  public HorizontalAlignment deriveHorizontalGripPosition()
    {
    return HorizontalAlignment.LEFT;
    }

  /**
   * @return Vertical grip position of sliding door.
   */
  @Override
  public VerticalAlignment getVerticalGripPosition()
    {
    // A stale vertical grip position becomes VerticalAlignment.BOTTOM.
    return ( !_verticalGripPosition.needUpdate() ) ? _verticalGripPosition.get() : _verticalGripPosition.setDerived ( deriveVerticalGripPosition() );
    }

  /**
   * @return Derived vertical grip position of sliding door.
   */
  public VerticalAlignment deriveVerticalGripPosition()
    {
    return VerticalAlignment.BOTTOM;
    }

  /**
   * @return Top spacer.
   */
  @Override
  public String getTopSpacer()
    {
    // Spacers derive to the empty string when stale.
    return ( !_topSpacer.needUpdate() ) ? _topSpacer.get() : _topSpacer.setDerived ( deriveTopSpacer() );
    }

  /**
   * @return Derived top spacer.
   */
  public String deriveTopSpacer()
    {
    return "";
    }

  /**
   * @return Bottom spacer.
   */
  @Override
  public String getBottomSpacer()
    {
    return ( !_bottomSpacer.needUpdate() ) ? _bottomSpacer.get() : _bottomSpacer.setDerived ( deriveBottomSpacer() );
    }

  /**
   * @return Derived bottom spacer.
   */
  public String deriveBottomSpacer()
    {
    return "";
    }

  @Override
  protected void init ( nobody parent )
    {
    // Only forwards to the superclass init with the same parent.
    super.init ( parent );
    }

  @Override
  public Object getFieldValue ( final String fieldName )
          throws NoSuchFieldException
    {
    // Case-sensitive dispatch to the getters, so reading by name may derive and store a value;
    // boolean, int and double results are boxed, and enums are returned as their constants.
    switch ( fieldName )
      {
      case "enabled":
        return isEnabled();
      case "track":
        return getTrack();
      case "alignment":
        return getAlignment();
      case "horizontalGripPosition":
        return getHorizontalGripPosition();
      case "verticalGripPosition":
        return getVerticalGripPosition();
      case "topSpacer":
        return getTopSpacer();
      case "bottomSpacer":
        return getBottomSpacer();
      default:
        // Other names go to IntegratedSlidingDoorProperties, which may throw NoSuchFieldException.
        return super.getFieldValue ( fieldName );
      }
    }

  }
