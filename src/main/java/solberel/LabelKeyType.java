package solberel;

/**
 * Enumeration of existing UI components type.
 */
public enum LabelKeyType {
    /**
     * Labels are matched by comparing these constant names with the keyType attribute in the XML.
     * Renaming a constant changes the value a bundle file must use.
     */
    text /** Text of the component */
    , tooltkip /** ToolTip text of the component */
}
