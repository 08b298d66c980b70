package buiness.check.model.bean;

import java.io.Serializable;

/**
 * 检测项标准值: the datajson of SubmitCheckStandardBean. No caller reads or sets a value of it.
 */
public class CheckStandardBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
