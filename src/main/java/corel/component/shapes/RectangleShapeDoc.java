package corel.component.shapes;

import corel.af.Document;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;

/**
 * The rectangle's data: its fill colour, saved under "RGB".
 */
public class RectangleShapeDoc extends Document
{
	static final Color DEFAULT_COLOR = Color.blue;

	private Color m_color = DEFAULT_COLOR;

	public Color getColor()
	{
		return m_color;
	}

	public void setColor(Color color)
	{
		m_color = color;
		getOwner().setModified(true);
		update(this, null);
	}

	public void setData(SetData sd) throws PersistException
	{
		super.setData(sd);
		sd.setInt("RGB", m_color.getRGB());
	}

	public void getData(GetData gd) throws PersistException
	{
		super.getData(gd);
		if (gd.getNumberOfValues("RGB") != 0)
			m_color = new Color(gd.getInt("RGB"));
	}
}
