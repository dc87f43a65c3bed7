/*
 * MyBatis-Plus mapping of tm_sorter_config rows: a sorter's id and name, its line type and its
 * line number. The database auto-increments the id. Chained setters return the entity.
 */
package com.brameto.services.push.database.ConfigSorter.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Maps one row of tm_sorter_config (the table of bean.domain.SorterConfig).
 */
@TableName(value = "tm_sorter_config")
@Accessors(chain = true)
@Data
public class ConfigSorterEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	@TableField(value = "sorter_id")
	private String sorterId;

	@TableField(value = "sorter_name")
	private String sorterName;

	/**
	 * type holds a line code, IL or SL as the note says; nothing here checks the value.
	 */
	@TableField(value = "type")
	private String type;//IL 初分线, SL 细分线

	@TableField(value = "line_num")
	private Integer lineNum;
}
