package buiness.knowledge.model.bean;

import java.io.Serializable;

/**
 * 知识条目所带的文件（KnowledgeBean.file 的一项）。没有代码读取它的字段；
 * 它随 KnowledgeBean 放进 Bundle，所以要可序列化。
 */
public class KnowledgeFileBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
