/*
 * Decodes a flat little-endian formula token stream into a tree and prints it back as formula
 * text. buildTree reads one token through setNodeData, which fills this node's fields and sizes
 * its child array, then recursively parses each child from the bytes that follow. writeForward
 * later walks the tree to produce infix text, with writeNode emitting each node's own symbol and
 * writeCell, writeRange and columnLetter rendering references. Relative references are resolved
 * against a current cell kept in static fields, so setCurrentCell must be called before writing
 * and affects every tree. A failure at any depth returns -1 up through every level.
 */
package corel.quattro.engine.converters;

/**
 * ExpressionTree is the tree that is used to parse a tokenized formula.
 *
 * It can parse the formula only if it is in a fixed format: each token is assumed to be a 2-byte opcode followed by
 * 2 bytes holding the length of the remaining data.
 */
class ExpressionTree {
    /**
     * Token code from the first two bytes; 10000 and above are operands, lower values are
     * operators or functions.
     */
    short m_opcode;
    double m_constant;
    String m_text;
    /**
     * Set only for operator, function and array tokens; other operands keep 0.
     */
    int m_numChildren;
    ExpressionTree[] m_children;
    /**
     * Raw reference payload, 8 bytes per cell holding relative flags, row, column and page as
     * 16-bit values.
     */
    byte[] m_reference;
    boolean m_boolean;
    /**
     * The column count decides where writeForward puts ';' between array rows.
     */
    int m_arrayRows;
    int m_arrayCols;
    int m_error;
    /**
     * Shared by every instance, so one setCurrentCell call changes how all trees render relative
     * references.
     */
    static int m_currentRow;
    static int m_currentCol;
    static int m_currentPage;
    /**
     * Returned by writeNode to make writeForward append ')' after the children; IN_ARRAY asks for
     * ',', ';' and '}' separators instead.
     */
    static final int NEED_PAREN = 1;
    static final int IN_ARRAY = 2;

    /**
     * Recursive tree-builder that decodes a line conforming to the expected syntax. Each node decodes itself, then
     * creates and decodes all its children. Returns the number of bytes consumed, or -1 on failure.
     */
    public int buildTree(byte[] data) {
        int tokensize, i, childSize;

        // Needs at least the two opcode bytes; an empty or one-byte buffer fails.
        if (!inBounds(data, 0, 2)) {
            return -1;
        }
        // A zero opcode ends the expression and consumes no bytes, leaving this node with default
        // fields.
        if (FormulaUtil.getToken(data, 0) == FormulaUtil.WFW_EOE) {
            return tokensize = 0;
        }
        tokensize = setNodeData(data);
        if (tokensize == -1) {
            return tokensize;
        }
        if (m_numChildren == 0 && false) {
        } else {
            // Children fill from the last index down, so the first subtree in the stream becomes
            // the last child; since writeForward prints from index 0, operands are stored in
            // reverse of written order, e.g. for A-B the B subtree comes first.
            for (i = m_numChildren - 1; i >= 0; i--) {
                m_children[i] = new ExpressionTree();
                if (m_children[i] == null) {
                    return -1;
                }

                // Copies buffer without node data into new buffer
                byte[] data2 = new byte[data.length - tokensize];
                System.arraycopy(data, tokensize, data2, 0, data.length - tokensize);
                childSize = m_children[i].buildTree(data2);
                if (childSize == -1) {
                    return childSize;
                } else {
                    // The total covers this token plus all nested child tokens, letting the parent
                    // skip the whole subtree.
                    tokensize += childSize;
                }
            }
        }
        return tokensize;
    }

    /**
     * Decodes this node's token and returns its size in bytes, or -1 on failure.
     */
    private int setNodeData(byte[] data) {
        int tokenLength;
        short opcode1;

        // Token layout is a 2-byte opcode, a 2-byte payload length, then that many payload bytes;
        // the size returned is length plus 4.
        if (!inBounds(data, 0, 4)) {
            return -1;
        }
        opcode1 = FormulaUtil.getToken(data, 0);
        m_opcode = opcode1;
        tokenLength = FormulaUtil.getToken(data, 2);
        // A length read as negative also fails here, since inBounds rejects negative lengths.
        if (!inBounds(data, 4, tokenLength)) {
            return -1;
        }

        if (m_opcode >= 10000) {
            switch (m_opcode) {
                case FormulaUtil.WFW_OPERAND_INT:
                    // Tokenlength records number of bytes in operand (2 or 4)
                    if (tokenLength == 2) {
                        // A 2-byte value is sign-extended through the short; lengths other than 2
                        // or 4 leave m_constant unchanged.
                        m_constant = FormulaUtil.getToken(data, 4);
                    } else if (tokenLength == 4) {
                        // The low half is masked so its sign bit can't spill into the high half:
                        // bytes FF FF 01 00 give 65535 + 65536 = 131071.
                        m_constant = (FormulaUtil.getToken(data, 4) & 0xffff) +
                                (FormulaUtil.getToken(data, 6) << 16);
                    }
                    break;
                case FormulaUtil.WFW_OPERAND_FLOAT:
                    // tokenLength records number of bytes in operand (8)
                    if (tokenLength == 8) {
                        m_constant = FormulaUtil.getDouble(data, 4);
                    }
                    break;
                case FormulaUtil.WFW_OPERAND_STRING:
                    // tokenLength records number of bytes in operand
                    m_text = new String(data, 0, 4, tokenLength);
                    break;
                case FormulaUtil.WFW_OPERAND_CELLREF:
                    // One cell needs 8 bytes (relative flags, row, column, page), which writeCell
                    // reads later.
                    if (tokenLength < 8) {
                        return -1;
                    }
                    // Save partial token
                    m_reference = new byte[tokenLength];
                    System.arraycopy(data, 4, m_reference, 0, tokenLength);
                    break;
                case FormulaUtil.WFW_OPERAND_RANGEREF:
                    // A range is two such cells back to back, read at offsets 0 and 8 by
                    // writeRange.
                    if (tokenLength < 16) {
                        return -1;
                    }
                    // Save partial token
                    m_reference = new byte[tokenLength];
                    System.arraycopy(data, 4, m_reference, 0, tokenLength);
                    break;
                case FormulaUtil.WFW_OPERAND_BOOLEAN:
                    // Calls getBoolean
                    if (!inBounds(data, 4, 2)) {
                        return -1;
                    }
                    m_boolean = FormulaUtil.getBoolean(data, 4);
                    break;
                case FormulaUtil.WFW_OPERAND_DEFNAME:

                    // Defined names are not decoded
                    break;
                case FormulaUtil.WFW_OPERAND_ARRAY:
                    // Array payload holds element count at offset 4, rows at 6 and columns at 8.
                    if (!inBounds(data, 4, 6)) {
                        return -1;
                    }
                    m_arrayRows = FormulaUtil.getToken(data, 6);
                    m_arrayCols = FormulaUtil.getToken(data, 8);
                    m_numChildren = FormulaUtil.getToken(data, 4);
                    // A positive column count is required whenever there is more than one element,
                    // because writeForward takes j % m_arrayCols for every element but the last.
                    if (m_numChildren < 0 || (m_numChildren > 1 && m_arrayCols <= 0)) {
                        return -1;
                    }
                    m_children = new ExpressionTree[m_numChildren];
                    if (m_children == null) {
                        return -1;
                    }
                    break;
                default:
                    // An unknown operand is only flagged; it gets no children and parsing goes on
                    // past its payload.
                    m_error = FormulaUtil.EXP_UNKNOWN_OPERAND;
            }
        } else {
            // Function or (NOT, AND, OR -15,13,14) operator
            if (!inBounds(data, 4, 2)) {
                return -1;
            }
            m_numChildren = FormulaUtil.getToken(data, 4);
            if (m_numChildren < 0) {
                return -1;
            }
            // Unary operators need at least one child and binary ones two, so writeForward can
            // index m_children[0] and [1] without checks.
            if (isOperator() && m_numChildren < (isUnary() ? 1 : 2)) {
                return -1;
            }
            m_children = new ExpressionTree[m_numChildren];
            if (m_children == null) {
                return -1;
            }
        }
        return tokenLength + 4;
    }

    private static boolean inBounds(byte[] data, int offset, int length) {
        // Written as offset <= length - size so that offset + size can't overflow.
        return offset >= 0 && length >= 0 && offset <= data.length - length;
    }

    private boolean isLeaf() {
        if (m_numChildren == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the cell that relative references are resolved against.
     */
    public void setCurrentCell(int row, int col, int page) {
        m_currentRow = row;
        m_currentCol = col;
        m_currentPage = page;
    }

    /**
     * Writes the formula text of this subtree in infix form.
     */
    public void writeForward(StringBuffer buffer) {
        int need_paren = 0;

        // Node is an operator
        if (isOperator()) {
            // Percentage is postfix, so its operand comes before '%'; other unary operators are
            // prefix, and a parenthesis node gets its ')' after the child through need_paren.
            if (isUnary()) {
                if (m_opcode == FormulaUtil.WFW_PERCENTAGE) {
                    m_children[0].writeForward(buffer);
                    writeNode(buffer);
                } else {
                    need_paren = writeNode(buffer);
                    m_children[0].writeForward(buffer);
                }
            } else {
                // Binary operators print left child, symbol, right child with no added
                // parentheses; grouping comes only from parenthesis nodes.
                m_children[0].writeForward(buffer);
                writeNode(buffer);
                m_children[1].writeForward(buffer);
            }
        } else {
            // Function or operand array
            need_paren = writeNode(buffer);
            if (!(isLeaf() == true || (false))) {
                for (int j = 0; j < m_numChildren; j++) {
                    m_children[j].writeForward(buffer);

                    // end array with } and separate array elements
                    if (need_paren == IN_ARRAY) {
                        // For a 2 by 2 array with elements 1,2,3,4: j=0 adds ',', j=1 adds ';'
                        // since 1 % 2 == 1, j=2 adds ',' and j=3 closes, giving {1,2;3,4}.
                        if (j == m_numChildren - 1) {
                            buffer.append("}");
                        } else if (j % m_arrayCols == m_arrayCols - 1) {
                            buffer.append(";");
                        } else {
                            buffer.append(",");
                        }
                    } else if (j < (m_numChildren - 1)) {
                        // Built in functions have variable number of operands
                        buffer.append(",");
                    }
                }
            }
        }
        // Finish parens if needed
        if (need_paren == NEED_PAREN) {
            buffer.append(")");
        }
    }

    /**
     * Writes the text of this node only; returns NEED_PAREN or IN_ARRAY when a closing mark must follow.
     */
    public int writeNode(StringBuffer buffer) {
        Long temp1 = null;
        Double temp2 = null;
        Boolean temp4 = null;
        int need_paren = 0;

        switch (m_opcode) {
            case FormulaUtil.WFW_UMINUS:
            case FormulaUtil.WFW_SUBTRACT:
                buffer.append("-");
                break;
            case FormulaUtil.WFW_ADD:
                buffer.append("+");
                break;
            case FormulaUtil.WFW_MULTIPLY:
                buffer.append("*");
                break;
            case FormulaUtil.WFW_DIVIDE:
                buffer.append("/");
                break;
            case FormulaUtil.WFW_POWER:
                buffer.append("^");
                break;
            case FormulaUtil.WFW_EQ:
                buffer.append("=");
                break;
            case FormulaUtil.WFW_NOTEQ:
                buffer.append("<>");
                break;
            case FormulaUtil.WFW_LE:
                buffer.append("<=");
                break;
            case FormulaUtil.WFW_GE:
                buffer.append(">=");
                break;
            case FormulaUtil.WFW_LT:
                buffer.append("<");
                break;
            case FormulaUtil.WFW_GT:
                buffer.append(">");
                break;
            case FormulaUtil.WFW_AMPERSAND:
                buffer.append("&");
                break;
            case FormulaUtil.WFW_PARENTHESIS:
                buffer.append("(");
                need_paren = NEED_PAREN;
                break;
            case FormulaUtil.WFW_UADD:
                buffer.append("+");
                break;
            case FormulaUtil.WFW_PERCENTAGE:
                buffer.append("%");
                break;
            case FormulaUtil.WFW_OPERAND_INT:
                // Integers are kept as double, so rounding gives whole-number text such as 42
                // instead of 42.0.
                temp1 = new Long(Math.round(m_constant));
                buffer.append(temp1.toString());
                break;
            case FormulaUtil.WFW_OPERAND_FLOAT:
                temp2 = new Double(m_constant);
                buffer.append(temp2.toString());
                break;
            case FormulaUtil.WFW_OPERAND_STRING:
                buffer.append("\"" + m_text + "\"");
                break;
            // A missing operand prints nothing, so only the separators around it appear.
            case FormulaUtil.WFW_OPERAND_MISSING:
                break;
            case FormulaUtil.WFW_OPERAND_CELLREF:
                writeCell(buffer, 0);
                break;
            case FormulaUtil.WFW_OPERAND_RANGEREF:
                writeRange(buffer);
                break;
            case FormulaUtil.WFW_OPERAND_BOOLEAN:
                temp4 = new Boolean(m_boolean);
                // Booleans print as a call, e.g. @true(), since Boolean.toString gives lowercase.
                buffer.append("@" + temp4.toString() + "()");
                break;
            case FormulaUtil.WFW_OPERAND_ARRAY:
                buffer.append("{");
                need_paren = IN_ARRAY;
                break;
            default:
                // Every opcode without its own case, including AND, OR and NOT, is written as a
                // named function call.
                buffer.append("@" + FormulaUtil.getFuncName(m_opcode) + "(");
                need_paren = NEED_PAREN;
        }
        // end switch
        return need_paren;
    }

    private boolean isOperator() {
        switch (m_opcode) {
            case FormulaUtil.WFW_UMINUS:
            case FormulaUtil.WFW_ADD:
            case FormulaUtil.WFW_SUBTRACT:
            case FormulaUtil.WFW_MULTIPLY:
            case FormulaUtil.WFW_DIVIDE:
            case FormulaUtil.WFW_POWER:
            case FormulaUtil.WFW_EQ:
            case FormulaUtil.WFW_NOTEQ:
            case FormulaUtil.WFW_LE:
            case FormulaUtil.WFW_GE:
            case FormulaUtil.WFW_LT:
            case FormulaUtil.WFW_GT:
            case FormulaUtil.WFW_UADD:
            case FormulaUtil.WFW_AMPERSAND:
            case FormulaUtil.WFW_PARENTHESIS:
            case FormulaUtil.WFW_PERCENTAGE:
                return true;
            default:
                return false;
        }
    }

    private boolean isUnary() {
        switch (m_opcode) {
            case FormulaUtil.WFW_UMINUS:
            case FormulaUtil.WFW_UADD:
            case FormulaUtil.WFW_PARENTHESIS:
            case FormulaUtil.WFW_PERCENTAGE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Writes the cell reference stored at the given offset of m_reference.
     */
    private void writeCell(StringBuffer buffer, int offset) {
        int row, col;
        short page, relativeBits;

        // Bits 1, 2 and 4 of the first word mark row, column and page as relative to the current
        // cell.
        relativeBits = FormulaUtil.getToken(m_reference, offset);
        row = FormulaUtil.getToken(m_reference, 2 + offset);
        col = FormulaUtil.getToken(m_reference, 4 + offset);
        page = FormulaUtil.getToken(m_reference, 6 + offset);

        // Relative parts are offset by the current cell
        if ((relativeBits & 1) != 0) {
            // E.g. a relative row of 2 with current row 5 prints as row 7.
            row += m_currentRow;
        }
        if ((relativeBits & 2) != 0) {
            col += m_currentCol;
        }
        if ((relativeBits & 4) != 0) {
            page += m_currentPage;
        }

        // A reference to another page is prefixed with that page's letter, e.g. "B:A1".
        if (page != m_currentPage) {
            // A page equal to the current page is left off, so same-page references print as plain
            // A1 style.
            buffer.append(columnLetter(page) + ":");
        }
        // Columns become letters while rows print as plain numbers, so column 3, row 10 gives C10.
        buffer.append(columnLetter(col) + String.valueOf(row));
    }

    private String columnLetter(int col) {
        StringBuffer column_lt = new StringBuffer();
        int e, r;

        // Columns are 1-based, '@' being one before 'A': col 26 gives e = 0 and 'Z'; col 28 gives
        // e = 1, a leading 'A', then 28 - 26 = 2 for 'B', making AB; col 53 gives BA.
        if ((e = (col - 1) / 26) > 0) {
            // Leading letter for columns beyond the first 26
            r = '@' + e;
            column_lt.append((char) r);

            // Only two letters are made, so columns from 703 up produce characters past 'Z'.
            col -= 26 * e;
        }
        // Append character for column
        r = '@' + col;
        column_lt.append((char) r);

        return column_lt.toString();
    }

    private void writeRange(StringBuffer buffer) {
        // Produces text like A1..B5 from the two 8-byte cells in m_reference.
        writeCell(buffer, 0);
        buffer.append("..");
        writeCell(buffer, 8);
    }
}
