package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Fixed element in {@link FixedDoorElementConfiguration}.
 *
 */
public class FixedDoorElement
  extends AbstractDoor
{
  /**
   * Visual position transformation.
   */
  public final Matrix3dValue _visualP2p = new Matrix3dValue(this,false,FieldValue.Protection.DERIVED,"visualP2p");

  /**
   * Position along edge.
   */
  public final FloatValue _position = new FloatValue(this,false,FieldValue.Protection.DERIVED,"position");

  public FixedDoorElement(final RomModel<?> rom)
  {
    super(rom);
    addField(_visualP2p);
    addField(_position);
  }

  public FixedDoorElement(final RomModel<?> rom,final @Nullable FixedDoorElementConfiguration parent)
  {
    // The parent's model takes precedence over the given rom argument.
    this(parent != null ? parent.getROM() : rom);
    init(parent);
  }

  @Override
  public Matrix3D getVisualP2p()
  {
    Matrix3D result;
    if (_visualP2p.needUpdate())
    {
      // Cached like the other derived fields. It is recomputed only when marked stale.
      result = _visualP2p.setDerived(deriveVisualP2p());
    }
    else
    {
      result = _visualP2p.get();
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_visualP2p visualP2p} property. The default
   * implementation uses {@link #getP2p()}.
   *
   * @return Derived value.
   */
  public Matrix3D deriveVisualP2p()
  {
    // By default the visual placement is the same as the actual position transform.
    return getP2p();
  }

  /**
   * Get the value of the {@link #_position position}
   * property.
   *
   * @return Distance along edge in local coordinates.
   */
  @Override
  public double getPosition()
  {
    double result;
    if (_position.needUpdate())
    {
      result = _position.setDerived(derivePosition());
    }
    else
      {
        result = _position.get();
      }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_position position} property. The default
   * implementation uses based on index of the door in the configuration and get
   * the sum of all preceding doors.
   *
   * @return Derived value.
   */
  public double derivePosition()
  {
    // The position is the sum of preceding widths plus one gap between neighbours. For example,
    // with widths 600 and 700 and gap 10, the third door sits at 600 + 10 + 700 + 10 = 1320, and
    // the first door at 0.
    double position = 0;

    // A parent is required here. Without one, getParent returns null and this throws.
    final FixedDoorElementConfiguration parent = getParent();
    final double doorGap = parent.getDoorGap();
    final AugmentedList<FixedDoorElement> doors = parent.getDoors();
    for (final FixedDoorElement door : doors)
    {
      // A gap is added only after some width has accumulated. A leading door of zero width
      // therefore gets no gap after it.
      if (position > 0)
        position += doorGap;

      // The gap is added before this check, so the result includes the gap in front of this door.
      if (this == door)
        break;

      // If this door is not in the parent's list, the loop ends with the total width plus one
      // trailing gap.
      position += door.getWidth();
    }

    return position;
  }

  protected void init(final FixedDoorElementConfiguration parent)
  {
    super.init(parent);
  }

  @Override
  public Object getFieldValue(final String fieldName)
    throws NoSuchFieldException
  {
    switch (fieldName)
    {
      case "visualP2p":
        return getVisualP2p();

      case "position":
          return getPosition();

      default:
        return super.getFieldValue(fieldName);
    }
  }

  @Override
  public FixedDoorElementConfiguration getParent()
  {
    // The cast assumes the parent is always a FixedDoorElementConfiguration, as the constructor
    // requires.
    return (FixedDoorElementConfiguration)super.getParent();
  }

  @Override
  public AbstractPartsFrame deriveBase()
  {
    // System, name and variant all come from the parent configuration, so elements always match
    // their configuration.
    return getParent();
  }

  @Override
  public String deriveSystemName()
  {
    return getParent().getSystemName();
  }

  @Override
  public DoorSystem deriveSystem()
  {
    return getParent().getSystem();
  }

  @Override
  public DoorSystemInfo deriveSystemInfo()
  {
    return getParent().getSystemInfo();
  }

  @Override
  public String deriveSystemVariantName()
  {
    return getParent().getSystemVariantName();
  }

  @Override
  public DoorSystemVariant deriveSystemVariant()
  {
    return getParent().getSystemVariant();
  }

  @Override
  public boolean deriveFixed()
  {
    // A fixed element is never an operable door. deriveDoor below returns false for the same
    // reason.
    return true;
  }

  @Override
  public boolean deriveDoor()
  {
    return false;
  }
}
