package ab.xml;

/**
 * Kinds of event an XML reader can report, one constant per node type.
 */
public enum XMLEventType {

  START_DOCUMENT,
  END_DOCUMENT,
  START_ELEMENT,
  END_ELEMENT,
  CHARACTERS,
  PROCESSING_INSTRUCTION,
  DTD,

}
